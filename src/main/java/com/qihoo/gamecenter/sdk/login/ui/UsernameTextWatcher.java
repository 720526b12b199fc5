package com.qihoo.gamecenter.sdk.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the clear icon while the account field holds text, refreshes the hint under it and drops
 * the error tip.
 */
final class UsernameTextWatcher implements TextWatcher {
    final FindPasswordView dialog;
    final ImageView clearIcon;

    UsernameTextWatcher(FindPasswordView dialog, ImageView clearIcon) {
        this.dialog = dialog;
        this.clearIcon = clearIcon;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        boolean hasContent = !TextUtils.isEmpty(s);
        clearIcon.setVisibility(hasContent ? View.VISIBLE : View.GONE);
        FindPasswordView.refreshUsernameHint(dialog, hasContent);
        dialog.removeErrorTip();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
