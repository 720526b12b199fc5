/*
 * Ignores what the message holds. Handling any message shows the welcome for the account, then
 * passes the result to the listener.
 */
package com.qihoo.gamecenter.sdk.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONObject;

/**
 * Delivers a login result once the guide check has ended, if its listener is still current.
 */
public final class LoginReturnHandler extends Handler {
    final LoginLogic logic;
    final LoginListener listener;
    final JSONObject result;
    final String account;

    LoginReturnHandler(LoginLogic logic, LoginListener listener, JSONObject result, String account) {
        super(Looper.getMainLooper());
        this.logic = logic;
        this.listener = listener;
        this.result = result;
        this.account = account;
    }

    @Override
    public void handleMessage(Message msg) {
        // Checked at delivery, so a listener canceled while the message waited gets neither the
        // welcome nor the result.
        if (LoginLogic.isListenerCurrent(listener)) {
            LoginLogic.showWelcomeFor(logic, account, result);
            listener.onResult(result);
        }
    }
}
