/*
 * Draws a square agreement check box on a plain View and keeps the checked flag itself. setChecked
 * and toggleChecked always redraw, while setAgreed redraws only when asked, so a change made
 * through it stays unpainted until the next redraw. Its minimum size is 18 dip.
 */
package com.qihoo.gamecenter.sdk.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A check box drawn as a square: green with a white tick when checked, grey when not. Its
 * owners toggle it from their click listeners.
 */
public class AgreementCheckBox extends View {
    private boolean checked;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AgreementCheckBox(Context context) {
        super(context);
        // The size is truncated, not rounded: at density 1.5 the minimum is 27 px, and at 1.33 it
        // is 23 px.
        int size = (int) (18 * context.getResources().getDisplayMetrics().density);
        setMinimumWidth(size);
        setMinimumHeight(size);
    }

    public void setChecked(boolean value) {
        checked = value;
        invalidate();
    }

    public boolean toggleChecked() {
        setChecked(!checked);
        return checked;
    }

    public boolean getCheckedState() {
        return checked;
    }

    public boolean isAgreed() {
        return checked;
    }

    /** The second flag asks for a redraw now. */
    public void setAgreed(boolean value, boolean redraw) {
        checked = value;
        if (redraw) {
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // getDefaultSize uses the minimum only under an unspecified spec. Otherwise it takes the
        // parent's size, so the square can become a rectangle.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(checked ? 0xff2e9e4f : 0xffbbbbbb);
        canvas.drawRect(0, 0, w, h, paint);
        if (checked) {
            paint.setColor(0xffffffff);
            // The stroke is an eighth of the width but never under 2 px: a box 27 px wide gives
            // 3.375.
            paint.setStrokeWidth(Math.max(2f, w / 8f));
            // The two lines meet at 42% across and 72% down to form the tick, so the tick scales
            // with the drawn size.
            canvas.drawLine(w * 0.2f, h * 0.5f, w * 0.42f, h * 0.72f, paint);
            canvas.drawLine(w * 0.42f, h * 0.72f, w * 0.8f, h * 0.28f, paint);
        }
    }
}
