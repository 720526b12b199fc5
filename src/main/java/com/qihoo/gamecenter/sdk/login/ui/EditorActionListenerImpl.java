/*
 * Starts the same checked login as the login button when the keyboard reports its Done action.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's Done logs in.
 */
final class EditorActionListenerImpl implements TextView.OnEditorActionListener {
    final LoginInputDialog dialog;

    EditorActionListenerImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ClickListenerImpl.login(dialog);
            // Returning true consumes Done. Any other action returns false, so the field's default
            // handling, such as moving focus, still runs.
            return true;
        }
        return false;
    }
}
