package com.data.analytics;

/** Stand-in for the game-analytics SDK's account types (see AccountTracker). */
public enum AccountType {
	ANONYMOUS,
	REGISTERED
}
