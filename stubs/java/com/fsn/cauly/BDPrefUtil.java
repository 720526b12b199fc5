package com.fsn.cauly;

import android.content.Context;

/** Stand-in for the Cauly SDK's preference helper (see BDAdProxy): one string value per key. */
class BDPrefUtil {
	static void setStrValue(Context context, String key, String value) {
		context.getSharedPreferences("cauly", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
