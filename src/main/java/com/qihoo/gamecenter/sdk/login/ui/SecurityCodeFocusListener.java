package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

/**
 * The clear icons of the other fields go while the captcha field has focus.
 */
final class SecurityCodeFocusListener implements View.OnFocusChangeListener {
    final LoginInputDialog dialog;

    SecurityCodeFocusListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.hideClearIcons();
        }
    }
}
