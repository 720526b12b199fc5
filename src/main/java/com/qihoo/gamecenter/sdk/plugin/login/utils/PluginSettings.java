package com.qihoo.gamecenter.sdk.plugin.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's saved settings (one preferences file): login flags, the current account, the
 * agreement box and the contact-query position.
 */
public final class PluginSettings {
    private static final String FILE = "qihoo_sdk_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return key != null && prefs(context).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    /** 0 when the key is absent. */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void setCurrentAccount(Context context, String account) {
        prefs(context).edit().putString("current_account", account).commit();
    }

    public static String getCurrentAccount(Context context) {
        return prefs(context).getString("current_account", "");
    }

    /** The agreement / user-experience box of the login screens; checked until unticked. */
    public static boolean isAgreementChecked(Context context) {
        return prefs(context).getBoolean("agreement_checked", true);
    }

    public static boolean isRemembered(Context context) {
        return isAgreementChecked(context);
    }

    public static void setAgreementChecked(Context context, boolean checked) {
        prefs(context).edit().putBoolean("agreement_checked", checked).commit();
    }

    /** A feature switch, off unless set. */
    public static boolean isEnabled(Context context, String key) {
        return getBoolean(context, key);
    }

    /** The register screen's status flag, off unless set. */
    public static boolean isEnabled(Activity activity) {
        return getBoolean(activity, "login_status_enabled");
    }
}
