/*
 * Refreshes the register form after each edit of the account field. Only afterTextChanged does any
 * work; the other two TextWatcher callbacks are empty.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing drops the tip; the clear icon shows while the field has text.
 */
final class AccountTextWatcher implements TextWatcher {
    final RegisterView view;

    AccountTextWatcher(RegisterView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.removeTip();
        // TextUtils.isEmpty counts a null or zero-length Editable as empty, so deleting the last
        // character hides the icon again.
        view.accountClearIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
