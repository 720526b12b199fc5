package com.qihoo.gamecenter.sdk.login.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter moves from the account to the password (and on to the captcha when shown), and logs in
 * from the last field.
 */
final class EnterKeyListener implements View.OnKeyListener {
    final LoginInputDialog dialog;

    EnterKeyListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (v == dialog.accountInput) {
                dialog.pwdInput.requestFocus();
            } else if (v == dialog.pwdInput && dialog.isSecurityCodeVisible()) {
                dialog.securityCodeInput.requestFocus();
            } else {
                ClickListenerImpl.login(dialog);
            }
        }
        return true;
    }
}
