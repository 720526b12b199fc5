package com.qihoo.gamecenter.sdk.e.dialog;

import android.widget.EditText;

/** Takes the password from the YeePay keyboard; the input shows it masked. */
final class KeyboardDismissListener implements com.yeepay.safekeyboard.d {
    final PayCardEditor editor;

    KeyboardDismissListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public void a(String password) {
        editor.pwdValue = password;
        EditText field = (EditText) editor.findViewById(PayCardEditor.cardPwdId);
        if (field != null) {
            field.setText(password == null ? "" : password.replaceAll(".", "*"));
        }
    }
}
