/*
 * Base for clickable text spans that paint a fixed background colour behind the text; subclasses
 * supply onClick.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn over the given highlight colour.
 */
abstract class ColorClickableSpan extends ClickableSpan {
    final int highlightColor;

    ColorClickableSpan(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        // Set after super.updateDrawState, so the background colour given to the constructor wins
        // over whatever the default drawing set.
        paint.bgColor = highlightColor;
    }
}
