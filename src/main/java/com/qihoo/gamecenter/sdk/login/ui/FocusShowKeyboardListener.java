/*
 * Brings up the soft keyboard whenever a view with this listener gains focus. It first sets the
 * activity window's soft input mode to visible, then asks the input method service to show the
 * keyboard for the dialog's password input.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

final
 class FocusShowKeyboardListener implements View.OnFocusChangeListener {
    final ResetPwdView dialog;
    final Context context;

    FocusShowKeyboardListener(ResetPwdView dialog,Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing here, and the keyboard is not hidden.
        if (!hasFocus)
            return;

        this.dialog.activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard opens for passwordInput whatever view v is.
        if (imm != null)
            imm.showSoftInput(dialog.passwordInput, InputMethodManager.SHOW_IMPLICIT);
    }
}
