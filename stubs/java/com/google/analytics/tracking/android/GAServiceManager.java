package com.google.analytics.tracking.android;

/** Stand-in for the GA v2 dispatch manager (see GoogleAnalytics): keeps the dispatch period only. */
public class GAServiceManager {
	private static final GAServiceManager instance = new GAServiceManager();
	int dispatchPeriod;

	public static GAServiceManager getInstance() {
		return instance;
	}

	public void setDispatchPeriod(int seconds) {
		dispatchPeriod = seconds;
	}
}
