package com.qihoo.gamecenter.sdk.login.ui;

import com.qihoo.gamecenter.sdk.login.OneKeyRegResultCallback;

import java.util.Map;

/**
 * Ends the one-key registration started from the register button: the progress goes, another
 * registration may start, and the dialog handles the phone check's result.
 */
final class RegisterCallbackImpl implements OneKeyRegResultCallback {
    final LoginInputDialog dialog;

    RegisterCallbackImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleRegResult(Map map) {
        dialog.loadingController.dismiss();
        dialog.resetRegistering();
        dialog.onResult(map);
    }
}
