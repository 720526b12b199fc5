/*
 * Checks a bank card number with the editor's isValidCardNo; a failing number gets the card-number
 * error, a passing one null.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

/** Checks the card-number field (Luhn). */
final class PhoneValidator implements FieldValidator {
    final PayCardEditor editor;

    PhoneValidator(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public String validate(String text) {
        return PayCardEditor.isValidCardNo(text) ? null : "请输入正确的银行卡号";
    }
}
