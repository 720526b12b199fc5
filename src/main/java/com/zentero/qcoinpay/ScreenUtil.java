/*
 * Keeps display values in static fields for sizing views: a density for turning dp into pixels,
 * and a screen size that is read once and returned from the cache later. The init methods must run
 * on an activity first, or the density stays 1 and the size stays 0.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.util.DisplayMetrics;

class ScreenUtil
{
    static float density = 1f;
    private static int width, height;

    static void initDensity(Activity activity)
    {
        density = activity.getResources().getDisplayMetrics().density;
    }

    static void initScreenSize(Activity activity)
    {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    static int getScreenWidth(Activity activity)
    {
        return width;
    }

    static int getScreenHeight(Activity activity)
    {
        return height;
    }

    static int dp(int value)
    {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. At density
        // 1.5, dp(3) is 4.5 + 0.5, which gives 5.
        return (int)(value * density + 0.5f);
    }
}
