package com.qihoo.gamecenter.sdk.suspend.common;

import android.content.Context;

public final class PackageUtil {
	/** versionCode of an installed package, 0 when it is not installed. */
	public static int getVersionCode(Context context, String pkg) {
		try {
			return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}
}
