package com.qihoo.gamecenter.sdk.plugin.login.utils;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.session.UserSession;

/**
 * The social user id of the current login: in the session, and kept in preferences.
 */
public final class LoginUserData {
    public static void reset() {
        UserSession.setUserId(null);
    }

    public static void saveUserId(Context context, String id) {
        UserSession.setUserId(id);
        context.getSharedPreferences("qihoo_login_user", Context.MODE_PRIVATE).edit().putString("user_id", id).commit();
    }
}
