/*
 * Shows a list of videos fetched as JSON from a configured server and opens a chosen one in an
 * external video player. onCreate builds base_url and video_base_url from the ConfigData API url
 * plus string resources and, when a network is up, starts LoadingData. Its background step,
 * getListData, fills titletext, urlstext and imgtext through HandleJSON. Its onPostExecute then
 * either turns those lists into ListModel rows for CustomAdapter via setListData, or shows a
 * close/retry dialog chosen by HandleJSON.limited_internet. onItemClick stores a row position and
 * runs LoadingVideos, which resolves a playable URL and launches it; both tasks share the obj,
 * pDialog and task fields.
 */
package com.torverio.pakistanistagedrama;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class VediosListActivity extends Activity {

	/**
	 * Replaced with a new HandleJSON on every fetch; setListData also reads its item count.
	 */
	private HandleJSON obj;
	/**
	 * Belongs to whichever task ran onPreExecute last; onDestroy dismisses it.
	 */
	private ProgressDialog pDialog;
	/**
	 * Most recently started task, kept so onDestroy can cancel it.
	 */
	AsyncTask<String, Void, Boolean> task;

	static ListView list;
	CustomAdapter adapter;
	public VediosListActivity CustomListView = null;
	/**
	 * Row models behind the adapter; the position passed to onItemClick indexes into this list.
	 */
	public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
	Boolean isDataShow = false;

	/**
	 * Parallel lists filled by getListData, where index i of each list describes the same video.
	 */
	ArrayList<String> titletext = new ArrayList<String>();
	ArrayList<String> urlstext = new ArrayList<String>();
	ArrayList<String> imgtext = new ArrayList<String>();

	String title, urls, img_url;

	Action_Baar act_bar;
	Set_Hieght_Width set_hieght_width = new Set_Hieght_Width(
			VediosListActivity.this);

	private String base_url, video_base_url;
	String video_url, final_video_url;

	/**
	 * item_postion is written by onItemClick and read by LoadingVideos on its worker thread.
	 */
	int item_postion, main_count_limit;
	
	private static final String AD_UNIT_ID_INSERTIAL = ConfigData
			.getAddmobId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppSDK.init(this, ConfigData.getStartappDevId(),
				ConfigData.getStartappAppId());

		// A window feature must be requested before any content is set, so this precedes
		// setContentView.
		getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

		base_url = ConfigData.getApi_url()
				+ getResources().getString(R.string.base_url_vediolistactivity);

		video_base_url = ConfigData.getApi_url()
				+ getResources().getString(
						R.string.video_base_url_vediolistactivity);

		// The task starts before setContentView, but onPostExecute runs later on the main thread,
		// after onCreate returns and the layout exists.
		if (isConnected()) {
			task = new LoadingData().execute();

		} else {
			// Without a network nothing is fetched and no retry is offered on this path.
			Toast t = Toast.makeText(this,
					"Internet Connection is Not Available",
					Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}
		setContentView(R.layout.activity_main);

		list = (ListView) findViewById(R.id.list);

		// Clears the flag so onRestart does not close this screen straight away.
		MainActivity.isQuit = false;

		// Action Bar
		ActionBar actionBar = getActionBar();
		act_bar = new Action_Baar(VediosListActivity.this);
		act_bar.Customize(actionBar);
		set_hieght_width.vediolistactivity_width_height();

		// Above Gingerbread, permitAll stops StrictMode from flagging network or disk work done on
		// the main thread.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		return true;
	}

	protected boolean isAlwaysExpanded() {
		return false;
	}

	/**
	 * Returns true only when an active network exists and reports itself connected; no active
	 * network gives false.
	 */
	public boolean isConnected() {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}

	/*
	 * *********** Function to set data in ArrayList ************* *
	 */
	public void setListData() {

		CustomListView = this;

		// Cleared so that a retry replaces the rows instead of appending duplicates.
		CustomListViewValuesArr.clear();

		Resources res = getResources();

		list = (ListView) findViewById(R.id.list);

		/************** Create Custom Adapter *********************/
		adapter = new CustomAdapter(CustomListView, CustomListViewValuesArr,
				res);
		// The adapter is given the same list instance that the loop below fills.
		list.setAdapter(adapter);

		// The count comes from the same obj that getListData used, so when that loop finished,
		// each parallel list holds exactly this many items.
		main_count_limit = obj.getCountValue();

		for (int i = 0; i < main_count_limit; i++) {

			final ListModel sched = new ListModel();

			/******* Firstly take data in model object ******/

			while (obj.parsingComplete)
				;

			// Row i joins entry i of each list; for example, a count of 3 yields rows 0, 1 and 2.
			sched.setUrl(urlstext.get(i));
			sched.setTitle(titletext.get(i));
			sched.setImage(imgtext.get(i));

			/******** Take Model Object in ArrayList **********/
			CustomListViewValuesArr.add(sched);
		}

	}

	/**
	 * *************** Function to load data from server ********************
	 */
	public void getListData() {

		// Clearing first makes Retry start from empty lists.
		titletext.clear();
		urlstext.clear();
		imgtext.clear();

		// Runs on LoadingData's worker thread, with a fresh HandleJSON per call.
		obj = new HandleJSON(base_url);
		obj.fetchJSON();

		// wait until the JSON has been parsed
		while (obj.parsingComplete)
			;

		// Each of Listitems, Listurls and Listimages must hold at least this many entries, or
		// get(i) throws and the caller catches it.
		main_count_limit = obj.getCountValue();

		for (int i = 0; i < main_count_limit; i++) {
			titletext.add(obj.Listitems().get(i));
			urlstext.add(obj.Listurls().get(i));
			imgtext.add(obj.Listimages().get(i));
		}

	}

	public void onItemClick(int mPosition) {

		// Kept in a field because LoadingVideos reads it later on its worker thread.
		item_postion = mPosition;
		if (isConnected()) {
			task = new LoadingVideos().execute();
		} else {
			Toast t = Toast.makeText(this,
					"Internet Connection is Not Available", Toast.LENGTH_LONG);
			t.setGravity(Gravity.CENTER, 0, 0);
			t.show();
		}

	}

	/***************************************************************************************************************/

	class LoadingData extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The dialog is cancelable, but no cancel listener is set, so dismissing it leaves the
			// task running.
			pDialog = new ProgressDialog(VediosListActivity.this);
			pDialog.setMessage("Please Be Patience We are Loading Some fun for you .....");
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Boolean doInBackground(String... args) {
			// Exceptions are printed and swallowed; onPostExecute judges success from the lists,
			// not from this null return.
			try {

				getListData();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			// Rows are built only when all three lists are non-empty.
			if (titletext.size() != 0 && urlstext.size() != 0
					&& imgtext.size() != 0) {

				setListData();

			}

			else {
				
				AlertDialog.Builder builder_about_us = new AlertDialog.Builder(
						VediosListActivity.this);

				View view_about_us = getLayoutInflater().inflate(
						R.layout.dialog_custom_titile, null);
				TextView title_about_us = (TextView) view_about_us
						.findViewById(R.id.myTitle);

				// limited_internet is static, so it is reset here before the dialog appears and
				// the next run starts clear.
				if (HandleJSON.limited_internet) {
					HandleJSON.limited_internet = false;

					title_about_us.setText("Oopss!");
					builder_about_us.setCustomTitle(view_about_us);

					// set dialog message
					builder_about_us
							.setMessage(
									"There Is Some Issue With Your Internet..")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											finish();
										}
									})

							.setNegativeButton("Retry",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											// An AsyncTask instance can execute only once, so
											// Retry creates a new LoadingData.
											task = new LoadingData().execute();
										}
									});

					// create alert dialog
					AlertDialog alert_about_us = builder_about_us.create();

					// show it
					alert_about_us.show();

				} else {

					// Any other empty result is reported as a server-side problem.
					title_about_us.setText("Sorry");
					builder_about_us.setCustomTitle(view_about_us);

					// set dialog message
					builder_about_us
							.setMessage("We Are Working On Server, Please Try Later.")
							.setCancelable(false)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											finish();
										}
									})

							.setNegativeButton("Retry",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.cancel();
											task = new LoadingData().execute();
										}
									});

					// create alert dialog
					AlertDialog alert_about_us = builder_about_us.create();

					// show it
					alert_about_us.show();
				}
			}

		}

	}

	class LoadingVideos extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			pDialog = new ProgressDialog(VediosListActivity.this);
			pDialog.setMessage("Please Be Patience While Video is Loading .....");
			pDialog.setCancelable(true);
			pDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try {

				// A position outside the list throws here, and the catch below handles it.
				ListModel tempValues = CustomListViewValuesArr
						.get(item_postion);

				// For example, a stored url of "abc" requests video_base_url followed by
				// "video/abc".
				video_url = video_base_url + "video/" + tempValues.getUrl();

				obj = new HandleJSON(video_url);
				obj.fetchVideo();

				while (obj.parsingComplete)
					;
				final_video_url = obj.getFinalurl();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Checks the network flag first, then a null or empty URL, and plays only if both
			// pass; each branch dismisses pDialog itself.
			if (HandleJSON.limited_internet) {
				HandleJSON.limited_internet = false;
				pDialog.dismiss();
				AlertDialog.Builder builder_about_us = new AlertDialog.Builder(
						VediosListActivity.this);
				View view_about_us = getLayoutInflater().inflate(R.layout.dialog_custom_titile, null);
				TextView title_about_us = (TextView) view_about_us.findViewById(R.id.myTitle);
				title_about_us.setText("Oopss!");
				builder_about_us.setCustomTitle(view_about_us);
				builder_about_us
						.setMessage("There Is Some Issue With Your Internet..")
						.setCancelable(false)
						.setPositiveButton("Ok",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										finish();
									}
								})

						.setNegativeButton("Retry",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.cancel();
										// Retry reuses the same item_postion.
										task = new LoadingVideos().execute();
									}
								});

				// create alert dialog
				AlertDialog alert_about_us = builder_about_us.create();

				// show it
				alert_about_us.show();
			} else if (final_video_url == null || final_video_url.isEmpty()) {
				pDialog.dismiss();
				Toast t = Toast
						.makeText(
								VediosListActivity.this,
								"Sorry, At This Time There is Some Issue With this Vedio. Try Another Vedio ",
								Toast.LENGTH_LONG);
				t.setGravity(Gravity.CENTER, 0, 0);
				t.show();
			} else {
				pDialog.dismiss();
				
				// ACTION_VIEW with type video/mp4 hands the URL to an installed player;
				// startActivity throws ActivityNotFoundException if none matches.
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse(final_video_url),
						"video/mp4");
				startActivity(i);

			}

		}

	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Closes this screen when MainActivity.isQuit was set while it was stopped.
		if (MainActivity.isQuit) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pDialog is non-null whenever task is, because execute runs onPreExecute synchronously;
		// cancel(false) lets doInBackground finish but replaces onPostExecute with onCancelled.
		if (task != null) {
			task.cancel(false);
			pDialog.dismiss();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

}
