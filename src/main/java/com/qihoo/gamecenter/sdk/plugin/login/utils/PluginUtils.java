package com.qihoo.gamecenter.sdk.plugin.login.utils;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.plugin.login.token.TokenCache;

import org.json.JSONObject;

/**
 * Small helpers of the login plugin.
 */
public final class PluginUtils {
    /** A phone account is an 11-digit number starting with 1. */
    public static boolean isPhoneAccount(Context context, String account) {
        return account != null && account.matches("1\\d{10}");
    }

    public static boolean hasFlag(int flags, int flag) {
        return (flags & flag) != 0;
    }

    public static int clearFlag(int flags, int flag) {
        return flags & ~flag;
    }

    /** A new login starts without the previous session's qt. */
    public static void onLoginStart(Context context) {
        UserSession.setQt("");
    }

    public static void removeKey(JSONObject json, String key) {
        if (json != null) {
            json.remove(key);
        }
    }

    /** Keeps the session's qt for the account, for a later login without password. */
    public static void saveQt(Context context, String account) {
        TokenCache.getInstance(context).saveQt(account, UserSession.getQt());
    }
}
