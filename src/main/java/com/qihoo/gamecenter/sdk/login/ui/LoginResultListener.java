/*
 * Forwards login results from the login code to LoginInputDialog.onLoginResult, always on the
 * activity's UI thread.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import com.qihoo.gamecenter.sdk.login.LoginListener;

import org.json.JSONObject;

/**
 * Hands a login result to the dialog on the UI thread.
 */
final class LoginResultListener extends LoginListener {
    final LoginInputDialog dialog;

    LoginResultListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(final JSONObject result) {
        // runOnUiThread runs at once when already on the UI thread and queues the work otherwise,
        // so onLoginResult only touches views there.
        dialog.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.onLoginResult(result);
            }
        });
    }
}
