/*
 * Empties the login dialog's account field through clearAccountInput when the clear icon is
 * clicked.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

final class ClearAccountClickListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    ClearAccountClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.clearAccountInput();
    }
}
