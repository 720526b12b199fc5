package com.data.analytics;

/** Stand-in for the game-analytics SDK's mission (level session) tracker; records into AccountTracker.events. */
public class SessionTracker {
	public static void startSession(String levelId) {
		AccountTracker.record("mission begin " + levelId);
	}

	public static void stopSession(String levelId) {
		AccountTracker.record("mission completed " + levelId);
	}
}
