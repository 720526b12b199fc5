/*
 * Validates the card holder name field through PayCardEditor.isChineseName.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

/** The card holder name must be Chinese. */
final class AccNameValidator implements FieldValidator {
    final PayCardEditor editor;

    AccNameValidator(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public String validate(String text) {
        // Null means valid; any other result is the error text to show.
        return PayCardEditor.isChineseName(text) ? null : "请输入正确的持卡人姓名";
    }
}
