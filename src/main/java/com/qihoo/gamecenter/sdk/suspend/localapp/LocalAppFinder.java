package com.qihoo.gamecenter.sdk.suspend.localapp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the 360 SDK app key and app id that an installed game declares in its manifest meta-data.
 */
public final class LocalAppFinder {
	public static SdkInfo find(Context context, String pkg) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta == null || meta.get("QHOPENSDK_APPKEY") == null) {
				return null;
			}
			return new SdkInfo(String.valueOf(meta.get("QHOPENSDK_APPKEY")), String.valueOf(meta.get("QHOPENSDK_APPID")));
		} catch (Exception e) {
			return null;
		}
	}
}
