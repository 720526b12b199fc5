/*
 * Holds one login return and its listener until LoginLogic leaves the login state. The given
 * handler's thread then completes it.
 */
package com.qihoo.gamecenter.sdk.login;

import android.os.Handler;

import org.json.JSONObject;

/**
 * Waits while the logic reports a login in progress, then hands the return to handleLoginReturn
 * on the handler's thread.
 */
final class LoginReturnTask implements Runnable {
    final LoginLogic logic;
    final Handler handler;
    final String account;
    final JSONObject result;
    final LoginListener listener;

    LoginReturnTask(LoginLogic logic, Handler handler, String account, JSONObject result, LoginListener listener) {
        this.logic = logic;
        this.handler = handler;
        this.account = account;
        this.result = result;
        this.listener = listener;
    }

    @Override
    public void run() {
        // Blocks the running thread in 100 ms steps, with no limit on the wait, until the login
        // state clears.
        while (logic.isLoginState()) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt ends the task without posting, so this return is never handled.
                return;
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Relogin is disabled before handleLoginReturn runs, in the same posted step.
                LoginLogic.disableRelogin(logic);
                logic.handleLoginReturn(account, result, listener);
            }
        });
    }
}
