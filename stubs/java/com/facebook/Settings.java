package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Facebook Android SDK's Settings (install-attribution ping of an ad service).
 * The ad service is not rebuilt: the ping is only logged.
 */
public final class Settings {
	private static final String TAG = "FacebookSettings";

	public static void publishInstallAsync(Context context, String applicationId) {
		Log.i(TAG, "install ping for app " + applicationId + " (stand-in: not sent)");
	}
}
