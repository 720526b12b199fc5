/*
 * Positions the register view's floating tip when it runs, so the hint's measured height can be
 * used.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Places a measured tip just above the row it belongs to and shows it.
 */
final class TipPositionRunnable implements Runnable {
    final RegisterView view;
    final int top;
    final TextView hint;
    final FrameLayout frame;

    TipPositionRunnable(RegisterView view, int top, TextView hint, FrameLayout frame) {
        this.view = view;
        this.top = top;
        this.hint = hint;
        this.frame = frame;
    }

    @Override
    public void run() {
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) hint.getLayoutParams();
        // The tip's bottom edge lands on top. For example, top 120 and hint height 40 give margin
        // 80. A hint taller than top is clamped to margin 0, not a negative one.
        p.topMargin = Math.max(0, top - hint.getHeight());
        hint.setLayoutParams(p);
        hint.setVisibility(View.VISIBLE);
    }
}
