package com.qihoo.gamecenter.sdk.login;

import com.qihoo.gamecenter.sdk.plugin.login.account.LoginParams;

import org.json.JSONObject;

/**
 * One login attempt: the logic that started it, its parameters and its listener.
 */
final class LoginFlow {
    final LoginLogic logic;
    final LoginParams params;
    final LoginListener listener;

    LoginFlow(LoginLogic logic, LoginParams params, LoginListener listener) {
        this.logic = logic;
        this.params = params;
        this.listener = listener;
    }

    void onReturn(String account, JSONObject json) {
        LoginLogic.onLoginReturn(logic, account, json, listener);
    }
}
