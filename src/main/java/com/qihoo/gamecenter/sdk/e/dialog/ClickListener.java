package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/**
 * A tap on the password input opens a secure keyboard: the YeePay one for YeePay quick-pay cards,
 * else the caller is asked (through the listener) to open the PayPalm one.
 */
final class ClickListener implements View.OnClickListener {
    final PayCardEditor editor;

    ClickListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(View view) {
        if (PayCardEditor.isYeepayQuickPay(editor)) {
            PayCardEditor.showSafeKeyboard(editor);
        } else if (editor.listener != null) {
            editor.listener.onClick(PayCardEditor.cardPwdId, view);
        }
    }
}
