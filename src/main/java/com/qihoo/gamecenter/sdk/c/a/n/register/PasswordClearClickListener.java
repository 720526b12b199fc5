/*
 * The clear icon of the password row: it empties the password and drops any tip the register view
 * shows.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

final class PasswordClearClickListener implements View.OnClickListener {
    final RegisterView view;

    PasswordClearClickListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.passwordInput.setText("");
        view.removeTip();
    }
}
