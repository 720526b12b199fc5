package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Context;
import android.view.View;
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
        if (!hasFocus)
            return;

        // 4 is SOFT_INPUT_STATE_VISIBLE, asking the window to show the keyboard.
        this.dialog.activity.getWindow().setSoftInputMode(4);
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 1 is SHOW_IMPLICIT; the keyboard opens for passwordInput whatever view v is.
        if (imm != null)
            imm.showSoftInput(dialog.passwordInput, 1);
    }
}
