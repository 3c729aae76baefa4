/*
 * Shows the sub-entries of a chosen drama category and plays a selected video. If the network
 * check passes, `onCreate` starts `LoadingData`. It fills three parallel lists from a `HandleJSON`
 * fetch of `Categories.Final_drama_id_base_url`. It then either shows an error dialog with Retry
 * or builds the adapter rows in `setListData`. Tapping a row, through the list listener or the
 * public `onItemClick`, stores the position and starts `LoadingVideos`. That task builds the
 * per-entry URL, fetches a final URL and hands it to an external player. The tasks share `obj`,
 * `vedio_id`, `pDialog` and `task`, plus the static flags `MainActivity.isQuit` and
 * `HandleJSON.limited_internet`.
 */
package com.torverio.pakistanistagedrama;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class SubCategoriesList extends Activity {
	 /**
	  * Read once, when the class is initialised.
	  */
	 private static final String
	 AD_UNIT_ID_INSERTIAL = ConfigData.getAddmobId();
	private InterstitialAd interstitial;
	Action_Baar act_bar;
	HandleJSON obj;
	String img_url, video_url, final_video_url, video_base_url, urls, title;
	/**
	 * Created during field initialisation with this activity, so it already exists by the time
	 * `onCreate` runs.
	 */
	NetorkConnection ntwrk_con = new NetorkConnection(this);
	ListView list_sub_categories, list_categories;
	/**
	 * The three lists are parallel: index i in each describes the same entry. `LoadingVideos`
	 * reads the URL list by the tapped row position.
	 */
	ArrayList<String> allname_for_subcat = new ArrayList<String>();
	ArrayList<String> allids_for_subcat = new ArrayList<String>();
	ArrayList<String> allurls_for_subcat = new ArrayList<String>();
	/**
	 * Set to this activity in `setListData` and passed to the adapter as its owner.
	 */
	public SubCategoriesList CustomListView = null;
	public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
	CustomAdapterForSubCategories adapter;
	private ProgressDialog pDialog;
	/**
	 * Holds the most recently started task of either kind, so `onDestroy` can cancel it.
	 */
	AsyncTask<String, Void, Boolean> task;
	/**
	 * `vedio_id` is the tapped row position read later by `LoadingVideos`. `main_count_limit` is
	 * the last count reported by `obj`.
	 */
	int vedio_id, main_count_limit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, ConfigData.getStartappDevId(),
				ConfigData.getStartappAppId());
		setContentView(R.layout.categories);
		Log.i("SubCATEGOFY_CALLED", "sub category strat");
		// `LoadingVideos` appends an entry's stored URL to this prefix to form the request for one
		// video.
		video_base_url = ConfigData.getApi_url()
				+ getResources().getString(R.string.video_base_url);

		ActionBar actionBar = getActionBar();
		act_bar = new Action_Baar(this);
		act_bar.Customize(actionBar);

		list_sub_categories = (ListView) findViewById(R.id.sub_categories_list);
		list_categories = (ListView) findViewById(R.id.categories_list);
		// The layout holds both lists; hiding the category list leaves only the sub-entries
		// visible.
		list_categories.setVisibility(View.INVISIBLE);
		// Cleared here so `onRestart` finishes this screen only if the flag is set again later.
		MainActivity.isQuit = false;
		Log.i("SubCATEGOFY_CALLED", "we are in subcategory");
		list_sub_categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stored in a field because the task takes no parameters. A second tap before the
				// task runs `doInBackground` replaces the position it will use.
				vedio_id = position;

				if (ntwrk_con.isConnectingToInternet()) {
					task = new LoadingVideos().execute();
				} else {
					Toast toast = Toast.makeText(SubCategoriesList.this,
							"Internet Connection is Not Available",
							Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}

		});

		// The first load happens only here. Without a connection only a toast is shown and the
		// list stays empty.
		if (ntwrk_con.isConnectingToInternet()) {

			task = new LoadingData().execute();

		} else {
			Toast toast = Toast.makeText(SubCategoriesList.this,
					"Internet Connection is Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	/**
	 * Runs on the background thread. Clearing first means a Retry refills the lists instead of
	 * appending duplicates. An exception while copying is caught in `doInBackground`, leaving the
	 * entries added so far.
	 */
	public void getListData() {
		allname_for_subcat.clear();
		allids_for_subcat.clear();
		allurls_for_subcat.clear();
		obj = new HandleJSON(Categories.Final_drama_id_base_url);
		obj.fetchJSON_for_sub_cat();

		// busy-wait until the fetch clears the parsing flag
		while (obj.parsingComplete)
			;
		// The count bounds the copy: a count of 3 copies indices 0, 1 and 2 from each of the three
		// source lists.
		main_count_limit = obj.getCountValue();

		for (int i = 0; i < main_count_limit; i++) {
			allname_for_subcat.add(obj.ListNames_for_subcat().get(i));
			allids_for_subcat.add(obj.ListIds_for_subcat().get(i));
			allurls_for_subcat.add(obj.Listurls_for_subcat().get(i));

		}

	}

	/**
	 * Runs on the UI thread from `onPostExecute`. The adapter receives `CustomListViewValuesArr`
	 * itself, and rows are added to that same list after `setAdapter`.
	 */
	public void setListData() {
		CustomListView = this;
		CustomListViewValuesArr.clear();
		Resources res = getResources();
		list_sub_categories = (ListView) findViewById(R.id.sub_categories_list);
		adapter = new CustomAdapterForSubCategories(CustomListView,
				CustomListViewValuesArr, res);
		list_sub_categories.setAdapter(adapter);
		// `getListData` already waited on this same `obj`, so this loop normally exits at once.
		while (obj.parsingComplete)
			;

		// Each row takes the URL and title at the same index; the ids are not copied into rows.
		main_count_limit = obj.getCountValue();
		for (int i = 0; i < main_count_limit; i++) {
			ListModel sched = new ListModel();
			sched.setUrl(allurls_for_subcat.get(i));
			sched.setTitle(allname_for_subcat.get(i));
			CustomListViewValuesArr.add(sched);

		}

	}

	/**
	 * Same behaviour as the list's click listener, for callers that pass a position directly.
	 */
	public void onItemClick(int mPosition) {
		vedio_id = mPosition;

		if (ntwrk_con.isConnectingToInternet()) {
			task = new LoadingVideos().execute();
		} else {
			Toast toast = Toast.makeText(SubCategoriesList.this,
					"Internet Connection is Not Available", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

	}

	class LoadingData extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SubCategoriesList.this);
			// Cancelable lets the user close the dialog, but the task keeps running and still
			// reaches `onPostExecute`.
			pDialog.setMessage("Please Be Patience We are Loading Some fun for you .....");
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {

			try {

				getListData();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Always returns null. `onPostExecute` ignores the result and decides by the list
			// sizes instead.
			return null;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			pDialog.dismiss();
			// If any of the three lists is empty, an error dialog replaces the list.
			if (allids_for_subcat.size() == 0
					|| allname_for_subcat.size() == 0
					|| allurls_for_subcat.size() == 0) {
				final AlertDialog.Builder builder_about_us = new AlertDialog.Builder(
						SubCategoriesList.this);
				LayoutInflater inflater_about_us = getLayoutInflater();
				View view_about_us = inflater_about_us.inflate(
						R.layout.dialog_custom_titile, null);
				TextView title_about_us = (TextView) view_about_us
						.findViewById(R.id.myTitle);
				// The static flag is reset before the dialog is shown, so a later failure is not
				// reported as a network issue because of this one.
				if (HandleJSON.limited_internet) {
					HandleJSON.limited_internet = false;
					title_about_us.setText("Oopss!");
					builder_about_us.setCustomTitle(view_about_us);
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
											// Retry starts a new `LoadingData`. Because
											// `getListData` clears the lists first, the retry
											// starts from empty.
											task = new LoadingData().execute();

										}
									});
					AlertDialog alert_about_us = builder_about_us.create();
					alert_about_us.show();

				} else {

					// With no network flag set, an empty result is reported as a server-side
					// problem.
					title_about_us.setText("Sorry");
					builder_about_us.setCustomTitle(view_about_us);
					builder_about_us
							.setMessage(
									"We Are Working On Server, Please Try Later.")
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
					AlertDialog alert_about_us = builder_about_us.create();
					alert_about_us.show();
				}

			} else {
				setListData();
			}

		}
	}

	/**
	 * Fetches the playable URL for the row in `vedio_id` and opens it, or reports why it could
	 * not.
	 */
	class LoadingVideos extends AsyncTask<String, Void, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pDialog = new ProgressDialog(SubCategoriesList.this);
			pDialog.setMessage("Please Be Patience While Video is Loading .....");
			pDialog.setCancelable(true);
			pDialog.show();

		}

		@Override
		protected Boolean doInBackground(String... params) {

			try {
				// For row 2 the request is `video_base_url` followed by
				// `allurls_for_subcat.get(2)`.
				video_url = video_base_url + allurls_for_subcat.get(vedio_id);
				Log.i("VIDEO_URL",
						video_url
								+ " it should b something like this http://media.example/api/youtubevideos/get_video?source_link=QSDaPo4kmdc");
				obj = new HandleJSON(video_url);
				obj.fetchVideo();

				// Now wait for the thread to finish, so that we can work with
				// the obtained data.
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
			// Checked in order: network flag first, then a non-empty URL, and otherwise a toast.
			// The progress dialog is dismissed on every path.
			if (HandleJSON.limited_internet) {
				HandleJSON.limited_internet = false;
				pDialog.dismiss();
				final AlertDialog.Builder builder_about_us = new AlertDialog.Builder(
						SubCategoriesList.this);
				LayoutInflater inflater_about_us = getLayoutInflater();
				View view_about_us = inflater_about_us.inflate(
						R.layout.dialog_custom_titile, null);
				TextView title_about_us = (TextView) view_about_us
						.findViewById(R.id.myTitle);
				title_about_us.setText("Oopss!");
				builder_about_us.setCustomTitle(view_about_us);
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
										// Retry reuses the current `vedio_id`, so it asks again
										// for the same video.
										task = new LoadingVideos().execute();

									}
								});
				AlertDialog alert_about_us = builder_about_us.create();
				alert_about_us.show();

			} else if (final_video_url != null && !final_video_url.isEmpty()){
				pDialog.dismiss();
				Log.i("PLAY_VIDEO", "" + final_video_url);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// `ACTION_VIEW` with type `video/mp4` lets any installed player take the URL. If
				// no app can handle it, `startActivity` throws `ActivityNotFoundException`.
				intent.setDataAndType(Uri.parse(final_video_url), "video/mp4");
				startActivity(intent);
			} else {
				pDialog.dismiss();
				Toast toast = Toast
						.makeText(
								SubCategoriesList.this,
								"Sorry, At This Time There is Some Issue With this Vedio. Try Another Vedio ",
								Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Closes this screen on return when another screen has set the shared quit flag.
		if (MainActivity.isQuit == true)
			finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// `pDialog` is never null here whenever `task` is set, because `execute()` runs
		// `onPreExecute` before returning. `cancel(false)` lets a running `doInBackground` finish
		// rather than interrupting it.
		if (task != null) {
			task.cancel(false);
			pDialog.dismiss();
		}
	}

	/**
	 * Adds nothing to the default back behaviour, which finishes this activity.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
