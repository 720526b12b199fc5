package com.qihoo.gamecenter.sdk.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * An edited account no longer goes with the stored password: the drop-down is filtered by the
 * text, the clear icon follows it and the password must be typed.
 */
final class AccountTextWatcher implements TextWatcher {
    final LoginInputDialog dialog;

    AccountTextWatcher(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.pwdStored = false;
        if (dialog.accountAdapter != null) {
            dialog.accountAdapter.filter(s.toString());
        }
        dialog.clearNameView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
