/*
 * Passes each focus change of the password field, gained or lost alike, to the login dialog's
 * onPasswordFocusChanged.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginInputDialog dialog;

    PasswordFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        dialog.onPasswordFocusChanged(hasFocus);
    }
}
