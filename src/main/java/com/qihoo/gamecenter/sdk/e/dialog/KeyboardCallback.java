package com.qihoo.gamecenter.sdk.e.dialog;

import android.widget.EditText;

/** Takes the password from the PayPalm keyboard and tells the caller that it closed. */
final class KeyboardCallback implements cn.pp.pwdkeyboard.a {
    final PayCardEditor editor;

    KeyboardCallback(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public void a(String password) {
        editor.pwdValue = password;
        EditText field = (EditText) editor.findViewById(PayCardEditor.cardPwdId);
        if (field != null) {
            field.setText(password == null ? "" : password.replaceAll(".", "*"));
        }
        if (editor.detailInputor != null) {
            editor.detailInputor.onDismiss(PayCardEditor.cardPwdId, null, false);
        }
    }
}
