package com.qihoo.gamecenter.sdk.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * A typed password is sent instead of the stored one; the clear icon shows while it has text.
 */
final class PasswordTextWatcher implements TextWatcher {
    final LoginInputDialog dialog;

    PasswordTextWatcher(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void afterTextChanged(Editable s) {
        dialog.markPasswordEdited();
        if (dialog.pwdInput.hasFocus()) {
            dialog.clearPwdView.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
