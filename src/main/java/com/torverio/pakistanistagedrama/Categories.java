/*
 * Activity that lists drama categories fetched from the server. onCreate starts the ad SDK, builds
 * two URLs from ConfigData's api_url plus string resources, installs the custom action bar, and
 * starts LoadingData if online. LoadingData runs getListData on a worker thread to fill three
 * parallel lists. Back on the UI thread it either shows an error dialog with Ok and Retry, or runs
 * setListData to turn the lists into ListModel rows for the adapter. onItemClick takes a row
 * position, builds Final_drama_id_base_url from that row's id, and opens SubCategoriesList.
 */
package com.torverio.pakistanistagedrama;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.android.publish.StartAppSDK;

import java.util.ArrayList;

public class Categories extends Activity {

    /**
     * The sub-category list is set invisible in onCreate, so it keeps its layout space but is not
     * drawn.
     */
    ListView list_categories, list_sub_categories;
    private ProgressDialog pDialog;
    /**
     * Holds the running load so onDestroy can cancel it. Retry replaces it with a new task. It
     * stays null when onCreate found no connection.
     */
    AsyncTask<String, Void, Boolean> task;
    /**
     * Set to this activity in setListData and handed to the adapter as its owner.
     */
    public Categories CustomListView = null;
    public ArrayList<ListModel> CustomListViewValuesArr = new ArrayList<ListModel>();
    private String base_url;
    /**
     * Static, so the URL built here stays reachable from other classes without being passed in an
     * Intent.
     */
    static String drama_id_base_url;
    static String Final_drama_id_base_url;
    /**
     * allname, allids and imgtext are parallel lists: index i in each describes the same category.
     */
    ArrayList<String> allname = new ArrayList<String>();
    ArrayList<String> allids = new ArrayList<String>();
    static ArrayList<String> imgtext = new ArrayList<String>();
    String title,img_url,urls;
    /**
     * Static record of the last tapped row position.
     */
    static int list_item_clicked_id;
    int main_count_limit;
    CustomAdapterForCategories adapter;
    Action_Baar act_bar;
    static boolean categories=false;
    HandleJSON obj;
    NetorkConnection ntwrk_con = new NetorkConnection(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The ad ids come from ConfigData, so ConfigData must be filled before this activity
        // starts, otherwise empty strings are passed.
        StartAppSDK.init(this, ConfigData.getStartappDevId(), ConfigData.getStartappAppId());

        setContentView(R.layout.categories);

        // Plain concatenation with no separator added. For example, api_url A and resource B give
        // the URL AB.
        base_url =ConfigData.getApi_url()+getResources().getString(R.string.base_url);
        Log.i("BASE_URL BECOME:::", "" + base_url);

        drama_id_base_url = ConfigData.getApi_url()+getResources().getString(R.string.drama_id_base_url);
        Log.i("First_Drama_URL BECOME:::", "" + drama_id_base_url);

        list_sub_categories = (ListView) findViewById(R.id.sub_categories_list);
        list_sub_categories.setVisibility(View.INVISIBLE);

        // isQuit is static and lives as long as the process, so it is cleared here to stop a quit
        // from an earlier session closing this new screen in onRestart.
        MainActivity.isQuit = false;


        //We get the ActionBar here
        ActionBar ab = getActionBar();

        //Set Your Custom layout for Action Bar

        act_bar = new Action_Baar(this);
        act_bar.Customize(ab);

        // Without a connection no task is started, and the list stays empty until the activity is
        // created again.
        if ((ntwrk_con.isConnectingToInternet()) == true) {
            task = new  LoadingData().execute();
        } else {
            Toast toast = Toast.makeText(this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //get the data one time and static
    public void getListData() {

        // Cleared first so a Retry rebuilds the lists instead of appending duplicates.
        allname.clear();
        allids.clear();
        imgtext.clear();


        // Runs on the AsyncTask worker thread, so the spin loop that waits for HandleJSON to clear
        // parsingComplete does not hold the UI thread.
        obj = new HandleJSON(base_url);
        obj.fetchJSON_for_categories();
        // wait until the JSON has been parsed
        while(obj.parsingComplete);

        // The count from HandleJSON bounds the reads, so each of its three lists must hold at
        // least that many entries.
        main_count_limit=obj.getCountValue();
        for (int i = 0; i < main_count_limit; i++) {

            allname.add(obj.ListNames().get(i));
            allids.add(obj.ListIds().get(i));
            imgtext.add(obj.Listimages().get(i));

        }

    }

    //here the data become merge and we displayed data here
    public void setListData() {

        CustomListView = this;


        // The adapter receives this list object while it is empty and the loop below fills it.
        CustomListViewValuesArr.clear();

        Resources res = getResources();

        list_categories = (ListView) findViewById(R.id.categories_list);


        adapter = new CustomAdapterForCategories(CustomListView, CustomListViewValuesArr, res);
        list_categories.setAdapter(adapter);

        while(obj.parsingComplete) ;

        main_count_limit=obj.getCountValue();

        for (int i = 0; i < main_count_limit; i++) {

            final ListModel sched = new ListModel();

            // setUrl stores the category id, not a full URL. onItemClick appends it to
            // drama_id_base_url.
            sched.setUrl(allids.get(i));
            sched.setTitle(allname.get(i));

            sched.setImage(imgtext.get(i));

            CustomListViewValuesArr.add(sched);
        }


    }

    public void onItemClick(int mPosition) {

                    // Stored before the connection check, so the tapped position is recorded even
                    // when offline.
                    list_item_clicked_id = mPosition;


                    if (ntwrk_con.isConnectingToInternet()) {

                        ListModel tempValues = CustomListViewValuesArr.get(list_item_clicked_id);

                        // The tapped row's id string is appended directly after drama_id_base_url,
                        // with nothing in between.
                        Final_drama_id_base_url = drama_id_base_url + tempValues.getUrl();
                        Log.i("when i select Some thing FINAL_DRAMA_ID_BASE_URL become", "" + Final_drama_id_base_url);
                        final Intent i1 = new Intent(Categories.this, SubCategoriesList.class);

                        startActivity(i1);
                    } else {
                        Toast toast = Toast.makeText(this, "Internet Connection is Not Available", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
            }

        }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Set by the action bar's quit item in an activity above. When that activity finishes and
        // this one comes back, it closes too, so the quit passes down the stack.
        if (MainActivity.isQuit){
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only set when loading was started. The cancel argument false lets a running getListData
        // finish instead of interrupting it.
        if (task != null) {
            task.cancel(false);
            pDialog.dismiss();
        }
    }


    @Override
    public void onBackPressed() {


        super.onBackPressed();
    }


    class  LoadingData extends AsyncTask<String, Void, Boolean>{
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Cancelable, so back dismisses the dialog while loading continues in the background.
            pDialog = new ProgressDialog(Categories.this);
            pDialog.setMessage("Please Be Patience We are Loading Some fun for you .....");
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... args) {
            try {
                // Exceptions are printed and swallowed. The lists then stay empty and
                // onPostExecute shows the error dialog.
                getListData();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(Boolean result) {
            pDialog.dismiss();

            // If any of the three lists is empty, an error dialog is shown instead of the list.
            if ((allids.size() == 0) || (allname.size() == 0) || (imgtext.size()==0)) {
                final AlertDialog.Builder builder_about_us = new AlertDialog.Builder(Categories.this);
                final LayoutInflater inflater_about_us = getLayoutInflater();
                final View view_about_us = inflater_about_us.inflate(R.layout.dialog_custom_titile, null);
                final TextView title_about_us = (TextView) view_about_us.findViewById(R.id.myTitle);
                // HandleJSON's static flag separates a connection problem from an empty server
                // reply. It is reset here so a later failure is judged fresh.
                if(HandleJSON.limited_internet){
                    HandleJSON.limited_internet=false;
                    title_about_us.setText("Oopss!");
                    builder_about_us.setCustomTitle(view_about_us);
                    builder_about_us.setMessage("There Is Some Issue With Your Internet..").setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                    // Ok closes this screen. The dialog itself cannot be cancelled
                                    // by back.
                                    Categories.this.finish();

                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            // Retry starts a new load and replaces task. getListData clears the
                            // lists before refilling them.
                            task = new Categories.LoadingData().execute();
                        }
                    });
                    final AlertDialog alert_about_us = builder_about_us.create();
                    alert_about_us.show();


                }else {
                    // Reached when the request did not flag a connection problem but returned no
                    // usable rows.
                    title_about_us.setText("Sorry");
                    builder_about_us.setCustomTitle(view_about_us);
                    builder_about_us.setMessage("We Are Working On Server, Please Try Later.").setCancelable(false)
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    dialog.cancel();
                                    Categories.this.finish();

                                }
                            }).setNegativeButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.cancel();
                            task = new Categories.LoadingData().execute();
                        }
                    });
                    final AlertDialog alert_about_us = builder_about_us.create();
                    alert_about_us.show();


                }
            } else {
                setListData();
            }
        }
    }
}
