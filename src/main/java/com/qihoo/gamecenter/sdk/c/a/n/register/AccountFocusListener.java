/*
 * Gaining focus calls RegisterView.toggleClearIcons with false; losing it with a non-empty account
 * starts RegisterView.checkAccountAvailable.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.text.TextUtils;
import android.view.View;

/**
 * Leaving the account field checks the name (locally, then with the server).
 */
final class AccountFocusListener implements View.OnFocusChangeListener {
    final RegisterView view;

    AccountFocusListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RegisterView.toggleClearIcons(view, false);
        } else {
            String account = view.accountInput.getText().toString();
            // An empty account skips checkAccountAvailable entirely.
            if (!TextUtils.isEmpty(account)) {
                RegisterView.checkAccountAvailable(view, account);
            }
        }
    }
}
