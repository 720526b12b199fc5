/*
 * Routes the find-password screen's submit and back clicks; clicks on any other view are ignored.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

/**
 * Submit checks the account; back returns to the login input.
 */
final class FindPasswordClickListener implements View.OnClickListener {
    final FindPasswordView dialog;

    FindPasswordClickListener(FindPasswordView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view == dialog.submitButton) {
            FindPasswordView.checkAccount(dialog);
        } else if (view == dialog.backButton) {
            // Action 2 with null data asks for the login input screen with no values to fill in.
            dialog.callback.onAction(2, null);
        }
    }
}
