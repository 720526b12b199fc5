package com.qihoo.gamecenter.sdk.suspend.common.net.download;

public interface TaskCallback {
	/** result is the cached file path, status 0 when the download worked. */
	void onTaskDone(String result, String url, int status);
}
