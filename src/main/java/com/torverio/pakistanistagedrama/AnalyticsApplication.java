package com.torverio.pakistanistagedrama;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsApplication extends Application {
    // The following line should be changed to include the correct property id.
    private static final String PROPERTY_ID = "UA-xxxxxxxx-1";

    public  static  int GENERAL_TRACKER = 0;


    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    public HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();


    /**
     * Creates at most one tracker per name and caches it in mTrackers. Synchronized so that two
     * first calls for the same name cannot both create one. APP_TRACKER uses PROPERTY_ID,
     * GLOBAL_TRACKER uses global_tracker, and any other name uses ecommerce_tracker.
     */
    synchronized public Tracker getTracker(TrackerName appTracker)
    {
        if(!mTrackers.containsKey(appTracker))
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker tracker;
            if(appTracker == TrackerName.APP_TRACKER)
                tracker = analytics.newTracker(PROPERTY_ID);
            else if(appTracker == TrackerName.GLOBAL_TRACKER)
                tracker = analytics.newTracker(R.xml.global_tracker);
            else
                tracker = analytics.newTracker(R.xml.ecommerce_tracker);
            mTrackers.put(appTracker, tracker);
        }
        return mTrackers.get(appTracker);
    }



}
