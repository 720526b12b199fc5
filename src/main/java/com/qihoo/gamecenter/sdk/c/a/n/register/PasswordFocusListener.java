/*
 * When the password field gains focus, it calls RegisterView.toggleClearIcons with true. Losing
 * focus does nothing here.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

final class PasswordFocusListener implements View.OnFocusChangeListener {
    final RegisterView view;

    PasswordFocusListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RegisterView.toggleClearIcons(view, true);
        }
    }
}
