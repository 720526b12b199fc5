package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the GA v2 Tracker (see GoogleAnalytics): records each event in {@link #events}. */
public class Tracker {
	/** "trackingId category/action/label/value" of every event sent, in order. */
	public static final List<String> events = new ArrayList<String>();

	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendEvent(String category, String action, String label, Long value) {
		String e = trackingId + " " + category + "/" + action + "/" + label + "/" + value;
		synchronized (events) {
			events.add(e);
		}
		Log.i("GoogleAnalytics", e);
	}
}
