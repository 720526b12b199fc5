/*
 * Captures the display's width and height in pixels once, at construction; the values are not
 * updated afterwards.
 */
package com.qihoo.gamecenter.sdk.suspend.localapp;

import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenSize {
	public int width;
	public int height;

	public ScreenSize(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
	}
}
