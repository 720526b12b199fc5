/*
 * Tests the whole text against the editor's shared PHONE_PATTERN; null text or a partial match
 * gives the phone-number error.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

/** The phone number the bank holds. */
final class PhoneFieldValidator implements FieldValidator {
    final PayCardEditor editor;

    PhoneFieldValidator(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public String validate(String text) {
        return text != null && PayCardEditor.PHONE_PATTERN.matcher(text).matches() ? null : "请输入正确的手机号";
    }
}
