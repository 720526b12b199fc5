/*
 * Wraps a Google Analytics tracker. The constructor gets the shared analytics instance, picks the
 * tracker for one property id and sets the dispatch period, and trackEvent then logs each event
 * locally and sends it. tracker is only assigned in the constructor, so trackEvent relies on
 * construction having finished.
 */
package com.dravonor.melviren;

import android.content.Context;
import android.util.Log;

import com.google.analytics.tracking.android.GAServiceManager;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;
import com.dravonor.meetmydragons.MainActivity;

public class AnalyticsTracker {
    public final static String tag = MainActivity.TAG;


    private Context context = null;
    private GoogleAnalytics analytics = null;
    private Tracker tracker = null;
    
    public AnalyticsTracker(Context context){
    	this.context = context;
    	
        analytics = GoogleAnalytics.getInstance(this.context);
        analytics.setDebug(true);//verbose logging
        tracker = analytics.getTracker("UA-XXXXXXXX-X");
        GAServiceManager.getInstance().setDispatchPeriod(2);//dispatch every 2 secs
    }

    public void resumeSession(){

    }
    
    /**
     * The arguments go in order to the sent event's category, action, label and value.
     */
    public void trackEvent(String group, String event, String label, long p){
    	Log.d(tag, "Tracking:"+group+":"+event+":"+label+":"+p);
        tracker.sendEvent(group, 
                event,  
                label,     
                p);
    }

    public void pauseSession(){

    }
}
