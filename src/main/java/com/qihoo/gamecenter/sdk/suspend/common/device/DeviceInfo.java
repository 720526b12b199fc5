package com.qihoo.gamecenter.sdk.suspend.common.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zentero.http.Md5Utils;

/**
 * Device facts sent with the float config request; ids are MD5 hashes, never the raw values.
 */
public final class DeviceInfo {
	public static String model = Build.MODEL;
	public static int skVersion = Build.VERSION.SDK_INT;

	/** MD5 of the Android id. */
	public static String getDeviceId1(Context context) {
		return Md5Utils.md5(String.valueOf(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
	}

	/** MD5 of the Android id with the build fingerprint. */
	public static String getDeviceId2(Context context) {
		return Md5Utils.md5(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.FINGERPRINT);
	}
}
