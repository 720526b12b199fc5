package com.qihoo.gamecenter.sdk.suspend.common.net;

/**
 * Owner of a request started by RequestFactory; it gets the result on the UI thread.
 */
public abstract class BaseTask {
	protected abstract void onFinish(TaskResult result);
}
