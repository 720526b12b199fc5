package com.qihoo.gamecenter.sdk.plugin.login.guide;

import android.content.Context;

/**
 * Whether the guide for a qid was already handled or refused (kept in preferences).
 */
public final class GuideRecords {
    private static final String PREFS = "qihoo_login_guide";

    public static boolean isHandled(Context context, String qid) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("handled_" + qid, false);
    }

    public static boolean isRefused(Context context, String qid) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("refused_" + qid, false);
    }
}
