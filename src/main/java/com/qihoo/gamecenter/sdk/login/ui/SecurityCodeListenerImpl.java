/*
 * Receives fetched captcha images. It shows each one in the login dialog and keeps its verify
 * token for the next login.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.graphics.Bitmap;

import com.qihoo.gamecenter.sdk.plugin.login.verify.SecurityCodeListener;

/**
 * Shows a fetched captcha and keeps its token for the next login.
 */
final class SecurityCodeListenerImpl implements SecurityCodeListener {
    final LoginInputDialog dialog;

    SecurityCodeListenerImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSecurityCode(Bitmap image, String verifyToken) {
        // A null image changes nothing, so the old picture and token stay. Otherwise the typed
        // code is cleared, since it was read from the old picture.
        if (image != null) {
            dialog.securityCodeBitmap.setImageBitmap(image);
            dialog.verifyCode = verifyToken;
            dialog.securityCodeInput.setText("");
        }
    }
}
