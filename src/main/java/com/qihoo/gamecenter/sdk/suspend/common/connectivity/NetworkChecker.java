/*
 * Reports whether a connected network exists by passing straight through to
 * NetworkUtil.isNetworkAvailable.
 */
package com.qihoo.gamecenter.sdk.suspend.common.connectivity;

import android.content.Context;

import com.qihoo.gamecenter.sdk.suspend.common.device.NetworkUtil;

public final class NetworkChecker {
	public static boolean isAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}
}
