/*
 * Adapts the editor's static checkExpireDate to FieldValidator; whatever that method returns is
 * this validator's result unchanged.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

/** Expiry date MMYY. */
final class ExpireValidator implements FieldValidator {
    final PayCardEditor editor;

    ExpireValidator(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public String validate(String text) {
        return PayCardEditor.checkExpireDate(text);
    }
}
