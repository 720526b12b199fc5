/*
 * When the captcha field gains focus, it calls RegisterView.hideClearIcons. Losing focus does
 * nothing here.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

final class SecurityCodeFocusListener implements View.OnFocusChangeListener {
    final RegisterView view;

    SecurityCodeFocusListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            RegisterView.hideClearIcons(view);
        }
    }
}
