package com.data.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game-analytics SDK's account tracker (an outside analytics service no registry serves).
 * It records each value it is given in {@link #events} and logs it under the tag "Analytics".
 */
public class AccountTracker {
	/** Every analytics event given to the stand-ins of this package, in order. */
	public static final List<String> events = new ArrayList<String>();

	private final String accountId;

	static void record(String event) {
		synchronized (events) {
			events.add(event);
		}
		Log.i("Analytics", event);
	}

	private AccountTracker(String accountId) {
		this.accountId = accountId;
	}

	public static AccountTracker create(String accountId) {
		record("account " + accountId);
		return new AccountTracker(accountId);
	}

	public void setAccountType(AccountType type) { record("account " + accountId + " type=" + type); }

	public void setLevel(int level) { record("account " + accountId + " level=" + level); }

	public void setGameServer(String server) { record("account " + accountId + " server=" + server); }

	public void setAccountName(String name) { record("account " + accountId + " name=" + name); }
}
