/*
 * Tracks at most one LoadTask in a static field, so starting a new load cancels a running one.
 */
package com.melviren.palmplesdk.loader;

import android.os.AsyncTask;

import com.melviren.palmplesdk.util.Logger;

public class LoadManager {
	private static final String TAG = "LoadManager";
	private static LoadTask<?> task = null;

	public synchronized static void cancel() {
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
			task = null;
		}
	}

	private void free() {
		task = null;
	}

	/**
	 * A null task is ignored. Only a RUNNING task is cancelled, with interruption; any other
	 * previous task is just replaced before the new one is executed.
	 */
	public synchronized static void startLoad(LoadTask<?> task) {
		if (null != task) {
			Logger.d(TAG, "startLoad");
			cancel();

			LoadManager.task = null;
			LoadManager.task = task;
			LoadManager.task.execute();
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			free();
		} finally {
			super.finalize();
		}
	}
}
