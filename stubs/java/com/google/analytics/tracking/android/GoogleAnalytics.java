package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * Stand-in for Google Analytics for Android v2 (libGoogleAnalyticsV2, not served by any registry): hands out
 * Trackers that record the events they are given; nothing is sent anywhere.
 */
public class GoogleAnalytics {
	private static GoogleAnalytics instance;
	boolean debug;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public Tracker getTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
