package com.data.analytics;

/** Stand-in for the game-analytics SDK's virtual-currency event tracker; records into AccountTracker.events. */
public class EventTracker {
	public static void track(int amount, String reason) {
		AccountTracker.record("reward " + amount + " " + reason);
	}
}
