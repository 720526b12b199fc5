package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.graphics.Bitmap;

import com.qihoo.gamecenter.sdk.plugin.login.verify.SecurityCodeListener;

/**
 * Shows a fetched captcha and keeps its token for the next registration.
 */
final class SecurityCodeCallback implements SecurityCodeListener {
    final RegisterView view;

    SecurityCodeCallback(RegisterView view, byte unused) {
        this.view = view;
    }

    @Override
    public void onSecurityCode(Bitmap image, String verifyToken) {
        if (image != null) {
            view.securityCodeImage.setImageBitmap(image);
            view.verifyToken = verifyToken;
        }
    }
}
