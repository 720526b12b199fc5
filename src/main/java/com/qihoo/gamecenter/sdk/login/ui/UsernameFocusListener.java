/*
 * When the account field gains focus, the activity window's soft-input mode is set to visible and
 * the input method manager is asked to show the keyboard for that field. Losing focus does
 * nothing.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the keyboard for the account field when it gains focus.
 */
final class UsernameFocusListener implements View.OnFocusChangeListener {
    final FindPasswordView dialog;
    final Context context;

    UsernameFocusListener(FindPasswordView dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            dialog.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            // A null manager skips only the explicit request. The window mode set above still
            // takes effect.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(dialog.usernameInput, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
