package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Makes the set-password error tip visible once it has been laid out.
 */
final class ErrorTipRunnable implements Runnable {
    final SetPasswordView owner;
    final TextView tipView;

    ErrorTipRunnable(SetPasswordView owner, TextView tipView) {
        this.owner = owner;
        this.tipView = tipView;
    }

    @Override
    public void run() {
        tipView.setVisibility(View.VISIBLE);
    }
}
