/*
 * Accepts 15 digits, or 17 digits followed by a digit or capital X, as the whole text.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

/** A 15-digit or 18-character ID number. */
final class IdNoValidator implements FieldValidator {
    final PayCardEditor editor;

    IdNoValidator(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public String validate(String text) {
        // Null text or any other shape fails; for example, 16 digits gives the error message.
        return text != null && text.matches("\\d{15}|\\d{17}[0-9X]") ? null : "请输入正确的身份证号";
    }
}
