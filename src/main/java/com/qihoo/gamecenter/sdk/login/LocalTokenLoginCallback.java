package com.qihoo.gamecenter.sdk.login;

import com.qihoo.gamecenter.sdk.plugin.login.account.LoginParams;

import org.json.JSONObject;

/**
 * Ends the local token login: a result goes on as the login's return, a failure falls back to the
 * normal login.
 */
public final class LocalTokenLoginCallback {
    final LoginLogic logic;
    final LoginParams params;
    final LoginListener listener;
    final LoginFlow flow;
    final boolean noAsk;

    LocalTokenLoginCallback(LoginLogic logic, LoginParams params, LoginListener listener, LoginFlow flow, boolean noAsk) {
        this.logic = logic;
        this.params = params;
        this.listener = listener;
        this.flow = flow;
        this.noAsk = noAsk;
    }

    /** Called on the main thread. */
    public void onResult(String account, JSONObject result) {
        if (result != null && result.optInt("errno", -1) == 0) {
            LoginLogic.onLoginReturn(logic, account, result, listener);
        } else {
            logic.callback.doLogin(flow, params, noAsk);
        }
    }
}
