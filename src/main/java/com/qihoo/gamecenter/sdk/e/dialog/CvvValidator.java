/*
 * Adapts the editor's static checkCvv2 to FieldValidator, passing back its error text or null
 * unchanged.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

/** The three-digit card check code. */
final class CvvValidator implements FieldValidator {
    final PayCardEditor editor;

    CvvValidator(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    public String validate(String text) {
        return PayCardEditor.checkCvv2(text);
    }
}
