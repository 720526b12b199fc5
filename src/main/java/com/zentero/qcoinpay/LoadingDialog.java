/*
 * Builds a white row with a spinning progress bar and the loading text, for display while a
 * request is pending.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "please wait" box shown by ViewController.showDialog while a wallet request runs.
 */
class LoadingDialog extends LinearLayout
{
    LoadingDialog(Activity activity)
    {
        super(activity);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = ScreenUtil.dp(16);
        setPadding(pad, pad, pad, pad);
        addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setTextColor(Color.BLACK);
        // Left padding only, so the text sits clear of the progress bar; the row's vertical
        // centring lines the two up.
        text.setPadding(pad, 0, 0, 0);
        text.setText(ResUtil.getString(StringRes.loading));
        addView(text);
    }
}
