/*
 * Wraps android.util.Log and prefixes each message with the SDK version in brackets. Every level
 * method returns silently when SHOW_LOG is false or when the tag or message is null.
 */
package com.melviren.palmplesdk.util;

import android.util.Log;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;

public class Logger {

	/**
	 * Public and mutable, so any caller can switch off all five log levels at runtime.
	 */
	public static boolean SHOW_LOG = true;

	public static void d(String tag, String message) {
		if (!SHOW_LOG || tag == null || message == null) {
			return;
		}
		// The version is fetched on every call, not cached.
		Log.d(tag, "[" + MelvirenSdkInternal.getSDKVersion() + "] " + message);
	}

	public static void e(String tag, String message) {
		if (!SHOW_LOG || tag == null || message == null) {
			return;
		}

		Log.e(tag, "[" + MelvirenSdkInternal.getSDKVersion() + "] " + message);
	}

	public static void i(String tag, String message) {
		if (!SHOW_LOG || tag == null || message == null) {
			return;
		}

		Log.i(tag, "[" + MelvirenSdkInternal.getSDKVersion() + "] " + message);
	}

	public static void v(String tag, String message) {
		if (!SHOW_LOG || tag == null || message == null) {
			return;
		}

		Log.v(tag, "[" + MelvirenSdkInternal.getSDKVersion() + "] " + message);
	}

	public static void w(String tag, String message) {
		if (!SHOW_LOG || tag == null || message == null) {
			return;
		}

		Log.w(tag, "[" + MelvirenSdkInternal.getSDKVersion() + "] " + message);
	}

}
