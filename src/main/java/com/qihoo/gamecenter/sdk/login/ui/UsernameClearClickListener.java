/*
 * Empties the find-password view's account field, then removes its error tip, so no stale error
 * stays above an empty field.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

/**
 * Clears the account typed in the find-password view.
 */
final class UsernameClearClickListener implements View.OnClickListener {
    final FindPasswordView dialog;

    UsernameClearClickListener(FindPasswordView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.usernameInput.setText("");
        dialog.removeErrorTip();
    }
}
