/*
 * Drops the register view's tip whenever the captcha text changes. Unlike the account and password
 * watchers, it has no clear icon to show or hide.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.text.Editable;
import android.text.TextWatcher;

final class SecurityCodeTextWatcher implements TextWatcher {
    final RegisterView view;

    SecurityCodeTextWatcher(RegisterView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.removeTip();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
