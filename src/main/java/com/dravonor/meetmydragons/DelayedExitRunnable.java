/*
 * Waits 1.5 seconds, logs the exit code, then force-stops the native game; an interrupted sleep is
 * only logged, so the exit still happens.
 */
package com.dravonor.meetmydragons;

import android.util.Log;

class DelayedExitRunnable implements Runnable {
	final MainActivity activity;
	private final int exitCode;

	DelayedExitRunnable(MainActivity activity, int exitCode) {
		this.activity = activity;
		this.exitCode = exitCode;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		Log.i(MainActivity.TAG, "Stopping the game...(" + this.exitCode + ")");
		JNILib.nativeExitForce();
	}
}
