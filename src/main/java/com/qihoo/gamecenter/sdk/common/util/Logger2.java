/*
 * Writes SDK log lines to Android's Log. Each public method forwards to log (debug level) or
 * error, and both build the message with join. Only debug output depends on the enabled switch;
 * errors are always written.
 */
package com.qihoo.gamecenter.sdk.common.util;

import android.util.Log;

/**
 * Debug and error log of the SDK: a category, a tag and the message parts, joined.
 */
public class Logger2 {
    /**
     * Setting this to false silences log, debug and d; the error methods ignore it.
     */
    public static boolean enabled = true;

    /**
     * A null category becomes "". A Throwable part adds its full stack trace, and any other part
     * adds its string form, with null shown as "null". Parts are joined with no separator, so
     * callers add their own spaces.
     */
    private static String join(String category, Object[] parts) {
        StringBuilder sb = new StringBuilder(category == null ? "" : category);
        if (parts != null) {
            for (Object part : parts) {
                if (part instanceof Throwable) {
                    sb.append(Log.getStackTraceString((Throwable) part));
                } else {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static void log(String category, String tag, Object... parts) {
        if (enabled) {
            Log.d(tag, join(category, parts));
        }
    }

    public static void debug(String category, String tag, Object... parts) {
        log(category, tag, parts);
    }

    public static void d(String category, String tag, Object... parts) {
        log(category, tag, parts);
    }

    public static void error(String category, String tag, Object... parts) {
        Log.e(tag, join(category, parts));
    }

    public static void e(String category, String tag, Object... parts) {
        error(category, tag, parts);
    }

    public static void logError(String category, String tag, String message) {
        error(category, tag, message);
    }

    /**
     * record, report and logException pass the message and the throwable as separate parts, so the
     * stack trace follows the message directly.
     */
    public static void record(String tag, String message, Throwable t) {
        error("", tag, message, t);
    }

    public static void report(String tag, String message, Throwable t) {
        error("", tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        error("", tag, message, t);
    }

    /**
     * Logs at error level, like logError but with an empty category.
     */
    public static void logMessage(String tag, String message) {
        error("", tag, message);
    }
}
