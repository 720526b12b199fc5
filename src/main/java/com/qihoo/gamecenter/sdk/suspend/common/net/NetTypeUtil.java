/*
 * Maps the active network to the type code that the config request sends.
 */
package com.qihoo.gamecenter.sdk.suspend.common.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network type for the config request: 0 none, 1 wifi, 2 mobile, 3 other.
 */
public final class NetTypeUtil {
	public static int getNetType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// With no active network, or one that isn't connected, the result is 0 and the type is
		// never checked.
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		// Any connected type other than wifi or mobile falls into 3.
		return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
	}
}
