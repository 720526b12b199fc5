package com.qihoo.gamecenter.sdk.suspend.remote;

import com.qihoo.gamecenter.sdk.suspend.config.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the menu entries of the shown float menu and stops that menu when its game goes offline
 * or gets no config.
 */
public final class RemoteFloatManager {
	private static final RemoteFloatManager INSTANCE = new RemoteFloatManager();
	private final List<String> names = new ArrayList<String>();
	private List<MenuItem> floats;
	private Runnable stopper;
	private String stopperPackage;

	public static RemoteFloatManager getInstance() {
		return INSTANCE;
	}

	/** Called by the float menu of packageName: the Runnable takes the menu off the screen. */
	public synchronized void setStopper(String packageName, Runnable stopper) {
		this.stopperPackage = packageName;
		this.stopper = stopper;
	}

	public void stopFloat(GameInfo gameInfo) {
		Runnable r;
		synchronized (this) {
			r = stopper;
			if (r == null || gameInfo == null || stopperPackage == null || !stopperPackage.equals(gameInfo.packageName)) {
				return;
			}
		}
		r.run();
	}

	/** Activities that menu entries open. */
	public synchronized void recordName(String activityName) {
		if (activityName != null && !names.contains(activityName)) {
			names.add(activityName);
		}
	}

	public synchronized List<String> getNames() {
		return new ArrayList<String>(names);
	}

	public synchronized void saveFloats(List<MenuItem> list) {
		floats = list;
	}

	public synchronized List<MenuItem> getFloats() {
		return floats;
	}
}
