/*
 * Passes each focus change of the account field, gained or lost alike, to the login dialog's
 * onAccountFocusChanged.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

final class AccountFocusListener implements View.OnFocusChangeListener {
    final LoginInputDialog dialog;

    AccountFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        dialog.onAccountFocusChanged(hasFocus);
    }
}
