package com.qihoo.gamecenter.sdk.plugin.login.verify;

import android.graphics.Bitmap;

/**
 * Receives a captcha: its image and the token that the answer is sent with (both null on failure).
 */
public interface SecurityCodeListener {
    void onSecurityCode(Bitmap image, String verifyToken);
}
