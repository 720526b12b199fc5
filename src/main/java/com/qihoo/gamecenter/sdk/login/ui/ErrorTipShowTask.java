package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;
import android.widget.TextView;

/**
 * Makes the find-password error tip visible once it has been laid out.
 */
final class ErrorTipShowTask implements Runnable {
    final FindPasswordView dialog;
    final TextView tipView;

    ErrorTipShowTask(FindPasswordView dialog, TextView tipView) {
        this.dialog = dialog;
        this.tipView = tipView;
    }

    @Override
    public final void run() {
        tipView.setVisibility(View.VISIBLE);
    }
}
