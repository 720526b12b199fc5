package com.qihoo.gamecenter.sdk.e.dialog;

/** Checks one input; returns the error message, or null when the text is valid. */
interface FieldValidator {
    String validate(String text);
}
