package com.qihoo.gamecenter.sdk.plugin.login.tasks;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.login.AccountApi;
import com.qihoo.gamecenter.sdk.login.LocalTokenLoginCallback;
import com.qihoo.gamecenter.sdk.plugin.login.token.TokenCache;

import org.json.JSONObject;

/**
 * Social mode: logs in with the qt kept on this device for the account, before any other way.
 * The callback gets the reply, or null when nothing is kept or the reply cannot be read.
 */
public final class LocalTokenLogin {
    public Context context;
    public LocalTokenLoginCallback callback;

    void login(final String account) {
        JSONObject result = null;
        String qt = TextUtils.isEmpty(account) ? null : TokenCache.getInstance(context).getCachedQt(account);
        if (!TextUtils.isEmpty(qt)) {
            try {
                result = new JSONObject(AccountApi.get(AccountApi.url(context, "login", "account", account, "qt", qt)));
            } catch (Exception e) {
                result = null;
            }
        }
        final JSONObject res = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(account, res);
            }
        });
    }
}
