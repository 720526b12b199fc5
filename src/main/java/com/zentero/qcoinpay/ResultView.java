/*
 * Builds in code the page shown after payment: a vertical column, centred horizontally and padded
 * by 24 dp on every side, holding a green 20 sp title, a black message text and a third text view
 * below them. The fields stay package-visible so callers can set the texts after construction.
 */
package com.zentero.qcoinpay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The page that replaces all others once an order is paid (QcoinActivity.showOrderResult).
 */
class ResultView
{
    LinearLayout rootView;
    TextView titleView, messageView;
    View extraView;

    ResultView(Context context)
    {
        rootView = new LinearLayout(context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        rootView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding scales with the screen density through ScreenUtil.dp. At density 2 it is 48
        // px, but only if ScreenUtil.initDensity has already run; until then the density is 1.
        int pad = ScreenUtil.dp(24);
        rootView.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextColor(0xFF2E7D32);
        titleView.setTextSize(20);
        rootView.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        rootView.addView(messageView);
        extraView = new TextView(context);
        rootView.addView(extraView);
    }
}
