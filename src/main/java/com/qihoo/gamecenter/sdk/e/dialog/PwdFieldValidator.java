/*
 * Only checks that some text is present: null or empty text gives the password prompt, and any
 * other text passes.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import android.text.TextUtils;

/** The password typed on the secure keyboard. */
final class PwdFieldValidator implements FieldValidator {
    final PayCardEditor editor;

    PwdFieldValidator(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public String validate(String text) {
        return TextUtils.isEmpty(text) ? "请输入取款密码" : null;
    }
}
