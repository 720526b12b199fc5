package com.qihoo.gamecenter.sdk.plugin.login.token;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per account, the qt (the server's login cookie) and the last login's token and result, kept in
 * preferences so the account can log in again without its password.
 */
public final class TokenCache {
    private static TokenCache instance;
    private final Context context;
    private final SharedPreferences prefs;

    private TokenCache(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("qihoo_login_tokens", Context.MODE_PRIVATE);
    }

    public static synchronized TokenCache getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TokenCache(app);
        }
        return instance;
    }

    public void save(String account, String token, String qt, String loginRes) {
        prefs.edit().putString("token_" + account, token).putString("qt_" + account, qt)
                .putString("res_" + account, loginRes).commit();
    }

    public void saveQt(String account, String qt) {
        prefs.edit().putString("qt_" + account, qt).commit();
    }

    public String getCachedQt(String account) {
        return prefs.getString("qt_" + account, null);
    }
}
