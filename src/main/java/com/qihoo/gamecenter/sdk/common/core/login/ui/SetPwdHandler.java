/*
 * Checks a typed password's length on the UI thread and shows the set-password view's matching
 * error. Messages with another what, or with a null obj, are ignored.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.os.Handler;
import android.os.Message;

/**
 * Message 101 carries the typed password: one of the wrong length gets its tip.
 */
final class SetPwdHandler extends Handler {
    final SetPasswordView owner;

    SetPwdHandler(SetPasswordView owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 101 && msg.obj != null) {
            // The length comes from obj.toString(). For example, 21 or more characters give
            // errorMessages[0], 3 characters give errorMessages[1], and 6 to 20 characters show
            // nothing.
            int length = msg.obj.toString().length();
            if (length >= 21) {
                SetPasswordView.showErrorOn(owner, SetPasswordView.errorMessages[0]);
            } else if (length < 6) {
                SetPasswordView.showErrorOn(owner, SetPasswordView.errorMessages[1]);
            }
        }
    }
}
