/*
 * Logging entry points called throughout the package with a tag, a message and sometimes a
 * Throwable. Every method body shown is empty apart from a local read of appContext, so calls
 * produce no output.
 */
package com.zentero.http;

import android.content.Context;

import java.io.FileOutputStream;
import java.util.HashMap;

public class Logger2 {
    private static HashMap tagCache = null;
    private static FileOutputStream logStream = null;
    private static Context appContext;

    public static void info(String tag, String str) {
    }

    public static void infoWithError(String tag, String str, Throwable tr) {
    }

    public static void debug(String tag, String str) {
    }

    public static void debug(String tag, String str, Throwable tr) {
        Context context = appContext;
    }

    public static void warn(String tag, String str) {
    }
}
