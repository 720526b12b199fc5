/*
 * Shows short toasts, given either text or a string resource id.
 */
package com.melviren.palmplesdk.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages to the user.
 */
public class PAlert {
	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * This overload lets Toast look the text up by resource id.
	 */
	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
}
