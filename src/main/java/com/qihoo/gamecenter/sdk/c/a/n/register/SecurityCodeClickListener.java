package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

/**
 * A tap on the captcha fetches a new one.
 */
final class SecurityCodeClickListener implements View.OnClickListener {
    final RegisterView view;

    SecurityCodeClickListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.loadSecurityCode();
    }
}
