/*
 * Home screen. onCreate starts a Loader task that shows a progress dialog, fetches remote
 * configuration in the background, and then sets up the ad SDK with IDs read from ConfigData and
 * shows its ads. Four views lead on: the categories text and its bottom layout open Categories,
 * and the random text and its bottom layout open VediosListActivity. Each of these opens only when
 * a connectivity check passes, and the bottom categories layout also refuses when the connection
 * is limited. The static isQuit flag makes this activity finish when it is restarted after the
 * flag has been set to true.
 */
package com.torverio.pakistanistagedrama;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class MainActivity extends Activity {
	Tracker tracker;
	String data;
	String urlString;
	
	Bundle saveInst;
	boolean parsingComplete =false;
	Action_Baar act_bar;
	/**
	 * Created during field initialisation with this activity as its context, before onCreate runs.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	/**
	 * Static view references are reassigned on every onCreate and are shared by every instance of
	 * the activity.
	 */
	static TextView categories,random;
	static boolean isQuit =false;
	static RelativeLayout search_category_layout,bottom_layout_categories,bottom_layout_random;
	/**
	 * Built at construction and used by every click handler to check connectivity before starting
	 * an activity.
	 */
	NetorkConnection ntwrk_con=new NetorkConnection(this);
	private Loader loader;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);  
		
		// Kept so the loader can pass the saved state on to the splash ad.
		saveInst=savedInstanceState;
		loader = new Loader(MainActivity.this,saveInst);
		// execute() runs onPreExecute right away on this thread, so pDialog is set before onCreate
		// returns.
		loader.execute();
		// Cleared on each create so a fresh instance is not finished by onRestart.
		isQuit =false;
		search_category_layout=(RelativeLayout) findViewById(R.id.search_category_layout);
		
		              bottom_layout_categories=(RelativeLayout) findViewById(R.id.bottom_layout_categories);
		              bottom_layout_random=(RelativeLayout) findViewById(R.id.bottom_layout_random);
		              categories=(TextView) findViewById(R.id.categories);
		              random=(TextView) findViewById(R.id.random);
		              new Set_Hieght_Width(this).main_activity_width_height();
		              
		              bottom_layout_categories.setOnClickListener(new View.OnClickListener() {

		              	  @Override
		              	  public void onClick(View arg0) {
		              		  
							// Only this handler also checks isLimited; the categories text handler
							// below opens Categories whenever a connection is present.
							if (ntwrk_con.isConnectingToInternet()) {
								
								if (ntwrk_con.isLimited()) {
									Toast toast = Toast.makeText(
											MainActivity.this,
											"Internet Connection is Limited",
											Toast.LENGTH_LONG);
									toast.setGravity(Gravity.CENTER,
											0, 0);
									toast.show();

								} else {
									
		              		  Intent intent = new Intent(MainActivity.this,Categories.class);
		                        startActivity(intent); 
								}
							} else {
								Toast toast = Toast.makeText(
										MainActivity.this,
										"Internet Connection is Not Available",
										Toast.LENGTH_LONG);
								toast.setGravity(Gravity.CENTER, 0,
										0);
								toast.show();
							}
		              	  }

		                });
		              
		              categories.setOnClickListener(new View.OnClickListener() {

		              	  @Override
		              	  public void onClick(View arg0) {
		              		   if (ntwrk_con.isConnectingToInternet()) {
		            			
		              		  Intent intent = new Intent(MainActivity.this,Categories.class);
		                        startActivity(intent); 
		            			} else {
		                    		 Toast toast = Toast.makeText(
		          					MainActivity.this,
		          					"Internet Connection is Not Available",
		          					Toast.LENGTH_LONG);
		          					toast.setGravity(Gravity.CENTER, 0, 0);
		          					toast.show();
		                    	 }
		              	  }

		                });
		              random.setOnClickListener(new View.OnClickListener() {

		              	  @Override
		              	  public void onClick(View arg0) {
		              	if (ntwrk_con.isConnectingToInternet()) {
		              		  Intent intent = new Intent(MainActivity.this,VediosListActivity.class);
		                        startActivity(intent); 
		              	} else {
		            		 Toast toast = Toast.makeText(
		  					MainActivity.this,
		  					"Internet Connection is Not Available",
		  					Toast.LENGTH_LONG);
		  					toast.setGravity(Gravity.CENTER, 0, 0);
		  					toast.show();
		            	 }
		              	 
		              	  }

		                });
		              bottom_layout_random.setOnClickListener(new View.OnClickListener() {

		              	  @Override
		              	  public void onClick(View arg0) {
		              	if (ntwrk_con.isConnectingToInternet()) {
		              		  Intent intent = new Intent(MainActivity.this,VediosListActivity.class);
		                        startActivity(intent); 
		              	} else {
		            		 Toast toast = Toast.makeText(
		  					MainActivity.this,
		  					"Internet Connection is Not Available",
		  					Toast.LENGTH_LONG);
		  					toast.setGravity(Gravity.CENTER, 0, 0);
		  					toast.show();
		            	 }
		              	 
		              	  }

		                });
		}
	

	@Override
	protected void onRestart() {
		super.onRestart();
		// Finishes only when the activity comes back to the foreground after isQuit was set to
		// true.
		if(isQuit){
		finish();
		}
	}
	@Override
	public void onBackPressed() {
		// The ad object gets the back press before the default handling finishes the activity.
		startAppAd.onBackPressed();
	
		super.onBackPressed();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// cancel(false) does not interrupt doInBackground, but AsyncTask then skips onPostExecute,
		// so the dialog is dismissed here instead.
		loader.cancel(false);
		loader.pDialog.dismiss();
	}

	


	/**
	 * Runs the configuration fetch off the UI thread while a dialog is shown; ad setup in
	 * onPostExecute depends on ConfigData values filled during that fetch.
	 */
	private class Loader extends AsyncTask<String, Void, Boolean>{
   	 
        ProgressDialog pDialog;
        Bundle saveIns ;
        Context context;
        public Loader(Context activity,Bundle savedInstance){
            context = activity;
            saveIns= savedInstance;
            		}
 
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        
            pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Loading Some fun for you .....");
            // The user can dismiss the dialog with back, but the task keeps running and still sets
            // up the ads afterwards.
            pDialog.setCancelable(true);
            pDialog.show();
           
        }
 
        @Override
        protected Boolean doInBackground(String... params) {
       
            
        	// The configuration endpoint is fixed here; the context given to the loader is passed
        	// through.
        	ConfigureMod configure = new ConfigureMod(context,"http://mobile.config-host.example/api/app/config?id=84");
			
			configure.fetchDataFromConfig();
        	
			// The result is always false, and onPostExecute does not read it.
			return false;
        }
 
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
           
            // Runs on the UI thread after the background fetch, so the developer and app IDs come
            // from the configuration just loaded.
            StartAppSDK.init(MainActivity.this, ConfigData.getStartappDevId(), ConfigData.getStartappAppId());
    		StartAppAd.showSlider(MainActivity.this);
    		StartAppAd.showSplash(MainActivity.this,saveIns,
    			    new SplashConfig()
    			        .setTheme(SplashConfig.Theme.GLOOMY)
    			        .setAppName("Pakistani Stage Drama")
    			        .setLogo(R.drawable.pakistanstagedrama)
    			    );  
    		// The ad is loaded and then show() is called straight away.
    		startAppAd.load();
    		startAppAd.show();

            // Dismissed only after all ad calls, so the dialog stays up while they run.
            pDialog.dismiss();
            
        }
	}
    
}
