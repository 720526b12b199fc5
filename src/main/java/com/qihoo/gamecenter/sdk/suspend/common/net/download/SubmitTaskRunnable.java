/*
 * Runs on whichever thread executes it: it fetches the icon with RequestTask.fetch, stores it
 * through FloatCache.put and reports to the callback on that same thread.
 */
package com.qihoo.gamecenter.sdk.suspend.common.net.download;

import android.content.Context;

import com.qihoo.gamecenter.sdk.suspend.cache.image.FloatCache;
import com.qihoo.gamecenter.sdk.suspend.common.net.RequestTask;

/**
 * Downloads one menu icon into FloatCache and reports the file path.
 */
public final class SubmitTaskRunnable implements Runnable {
	private final Context context;
	private final String url;
	private final TaskCallback callback;

	public SubmitTaskRunnable(Context context, String url, TaskCallback callback) {
		this.context = context;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void run() {
		String path = null;
		int status = -1;
		try {
			path = FloatCache.getInstance().put(context, url, RequestTask.fetch(url));
			status = 0;
		} catch (Exception e) {
			// On failure the callback's result holds the exception text instead of a path, and
			// status stays -1.
			path = String.valueOf(e);
		}
		if (callback != null) {
			callback.onTaskDone(path, url, status);
		}
	}
}
