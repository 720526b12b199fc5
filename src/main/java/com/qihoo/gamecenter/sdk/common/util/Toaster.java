/*
 * Shows a text toast in one call, with the duration passed straight to Toast.
 */
package com.qihoo.gamecenter.sdk.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a toast.
 */
public final class Toaster {
    public static void show(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
