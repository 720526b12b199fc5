package com.qihoo.gamecenter.sdk.suspend.common.net;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Map;

/**
 * Makes and starts a request; its callers keep the task only to ask its status.
 */
public final class RequestFactory {
	public static RequestTask create(Context context, String url, Map<String, String> params, BaseTask owner) {
		RequestTask task = new RequestTask(url, params, owner);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return task;
	}
}
