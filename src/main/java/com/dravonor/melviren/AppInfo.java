/*
 * Reads the app's version name, and builds a VersionInfo from two config values held by the
 * platform manager, turning each into an int.
 */
package com.dravonor.melviren;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dravonor.meetmydragons.MainActivity;
import com.dravonor.util.VersionInfo;

/** The app version and the data versions (CSV_VERSION, PATCH_VERSION of the game config) sent with requests. */
public class AppInfo {
	public static String getAppVersion(Context context) {
		try {
			// Returns an empty string when the package manager cannot find this package.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static VersionInfo getVersionInfo() {
		VersionInfo v = new VersionInfo();
		// Needs MainActivity.instance to have been set by onCreate.
		MelvirenManager m = MainActivity.instance.getMelvirenManager();
		v.cv = toInt(m.getConfigValue("CSV_VERSION"));
		v.pv = toInt(m.getConfigValue("PATCH_VERSION"));
		return v;
	}

	/**
	 * Null, empty or non-numeric text becomes 0; for example, "12a" gives 0.
	 */
	private static int toInt(String s) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
