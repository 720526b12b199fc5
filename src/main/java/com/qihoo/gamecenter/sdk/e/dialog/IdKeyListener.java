/*
 * Limits the keys accepted in the ID number input to the ten digits and the letter X in either
 * case.
 */
package com.qihoo.gamecenter.sdk.e.dialog;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/** ID number input: digits and X only. */
final class IdKeyListener extends NumberKeyListener {
    final PayCardEditor editor;

    IdKeyListener(PayCardEditor editor) {
        this.editor = editor;
    }

    @Override
    protected char[] getAcceptedChars() {
        return "0123456789Xx".toCharArray();
    }

    /**
     * A text class lets the soft keyboard show letters, which typing X needs.
     */
    @Override
    public int getInputType() {
        return InputType.TYPE_CLASS_TEXT;
    }
}
