/*
 * Clears the reset dialog's password input when the clear icon is clicked, and removes any error
 * tip it is showing.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

final class ClearInputClickListener implements View.OnClickListener {
    final ResetPwdView dialog;

    ClearInputClickListener(ResetPwdView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.passwordInput.setText("");
        this.dialog.removeErrorView();
    }
}
