package com.qihoo.gamecenter.sdk.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.plugin.login.account.LoginParams;
import com.qihoo.gamecenter.sdk.plugin.login.token.TokenCache;
import com.qihoo.service.client.ServiceClient;

import org.json.JSONObject;

/**
 * Sends one login to the 360 account server on a worker thread and hands the reply to
 * LoginLogic.onLoginReturn on the main thread. Login type 3 sends the one-key token, type 4 or a
 * missing password hash the cached qt, the others the account and its MD5 password (with the
 * captcha when one was asked for).
 */
final class LoginExecutor {
    boolean ready = false;
    ServiceClient client = null;
    final Context context;
    private final Intent intent;

    LoginExecutor(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    /** The 360 service app is a stand-in that is never bound, so logins go through the SDK. */
    boolean isServiceAvailable() {
        return client != null;
    }

    void doLogin(final LoginFlow flow, final LoginParams params, boolean noAsk) {
        ready = true;
        final String account = params.getAccountName();
        final String url = buildUrl(params);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final JSONObject json = parse(AccountApi.get(url));
                if (json.optInt("errno", -1) == 0) {
                    keepSession(account, json.optJSONObject("data"));
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        flow.onReturn(account, json);
                    }
                });
            }
        }.start();
    }

    private String buildUrl(LoginParams params) {
        String account = params.getAccountName();
        if (params.getLoginType() == 3 && !TextUtils.isEmpty(params.getToken())) {
            return AccountApi.url(context, "login", "account", account, "token", params.getToken(),
                    "newpwd", params.getTokenSecret());
        }
        String pwd = params.getAccountId();
        String qt = params.getQt();
        if (TextUtils.isEmpty(qt) && (params.getLoginType() == 4 || pwd == null || pwd.length() != 32)) {
            qt = TokenCache.getInstance(context).getCachedQt(account);
        }
        if (!TextUtils.isEmpty(qt) && (params.getLoginType() == 4 || pwd == null || pwd.length() != 32)) {
            return AccountApi.url(context, "login", "account", account, "qt", qt);
        }
        return AccountApi.url(context, "login", "account", account, "pwd", pwd,
                "vtoken", params.getInputAccount(), "vcode", params.getPassword());
    }

    /** A reply that cannot be read counts as errno -1 (no network). */
    static JSONObject parse(String reply) {
        try {
            if (reply != null) {
                return new JSONObject(reply);
            }
        } catch (Exception e) {
            // falls through to the network error
        }
        try {
            return new JSONObject().put("errno", -1).put("errmsg", "");
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /** The server's qid and qt (its login cookie) become the session's. */
    private static void keepSession(String account, JSONObject data) {
        if (data != null) {
            UserSession.setAccount(account);
            UserSession.setQid(data.optString("qid", ""));
            UserSession.setQt(data.optString("qt", ""));
        }
    }
}
