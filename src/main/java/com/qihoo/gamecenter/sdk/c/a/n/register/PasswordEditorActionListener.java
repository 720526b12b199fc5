/*
 * Lets the keyboard's Done key on the password field start registration, the same as the register
 * button.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Done on the last field registers.
 */
final class PasswordEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterView view;

    PasswordEditorActionListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            RegisterView.register(view);
            // Returning true consumes the Done action, so the keyboard does not also run its
            // default handling.
            return true;
        }
        // Any other action, such as Next, is not consumed and keeps its normal behaviour.
        return false;
    }
}
