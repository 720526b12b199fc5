/*
 * showError posts this to the new tip's text view, and when the view's message queue runs it, the
 * tip becomes visible after starting out invisible.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;
import android.widget.TextView;

final class ShowErrorViewRunnable implements Runnable{
    final ResetPwdView dialog;
    final TextView errorText;

    ShowErrorViewRunnable(ResetPwdView dialog ,TextView errorText) {
        this.dialog = dialog;
        this.errorText = errorText;
    }

    @Override
    public final void run() {
        errorText.setVisibility(View.VISIBLE);
    }
}
