package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Moves the focus to one card input and opens the system keyboard for it. */
final class RequestFocusRunnable implements Runnable {
    final PayCardEditor editor;
    final EditText field;

    RequestFocusRunnable(PayCardEditor editor, EditText field) {
        this.editor = editor;
        this.field = field;
    }

    @Override
    public void run() {
        field.requestFocus();
        if (field.getId() != PayCardEditor.cardPwdId) {
            InputMethodManager manager = (InputMethodManager) editor.getContext().getSystemService("input_method");
            manager.showSoftInput(field, 0);
        }
    }
}
