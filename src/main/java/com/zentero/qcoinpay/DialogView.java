/*
 * Builds a white vertical message box in code: a header row of icon, title and close button, then
 * a message line, then a row of confirm and cancel buttons. Texts and click listeners are set
 * afterwards through the setters; until a listener is set, its button does nothing.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message box shown by ViewController.showDialog: icon, title, close button, message, and a confirm and
 * (when it has a text) a cancel button.
 */
class DialogView extends LinearLayout
{
    ImageView iconView;
    TextView titleView, messageView;
    Button closeButton, confirmButton, cancelButton;

    DialogView(Activity activity, String iconAsset, String confirmText, String cancelText)
    {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        int pad = ScreenUtil.dp(12);
        setPadding(pad, pad, pad, pad);

        LinearLayout header = new LinearLayout(activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        iconView = new ImageView(activity);
        // The icon file is read through ImageCache; when it is missing or cannot be decoded, a
        // plain red ColorDrawable is shown instead.
        Bitmap icon = ImageCache.getInstance(activity).getBitmap(iconAsset);
        iconView.setImageDrawable(icon != null ? new BitmapDrawable(getResources(), icon) : new ColorDrawable(0xFFE53935));
        header.addView(iconView, new LayoutParams(ScreenUtil.dp(24), ScreenUtil.dp(24)));
        titleView = new TextView(activity);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(pad, 0, pad, 0);
        // Zero width with weight 1 lets the title take all the room left between the icon and the
        // close button.
        header.addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeButton = new Button(activity);
        closeButton.setText("×");
        header.addView(closeButton);
        addView(header);

        messageView = new TextView(activity);
        messageView.setTextColor(Color.DKGRAY);
        messageView.setPadding(0, pad, 0, pad);
        addView(messageView);

        LinearLayout buttons = new LinearLayout(activity);
        confirmButton = new Button(activity);
        confirmButton.setText(confirmText);
        // Both buttons get weight 1 and share the row equally; when cancel is GONE, confirm takes
        // the whole row.
        buttons.addView(confirmButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        cancelButton = new Button(activity);
        cancelButton.setText(cancelText);
        // TextUtils.isEmpty is true for null as well as "", so either value hides the cancel
        // button.
        if(TextUtils.isEmpty(cancelText))
            cancelButton.setVisibility(View.GONE);
        buttons.addView(cancelButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(buttons);
    }

    void setTitle(String title)
    {
        titleView.setText(title);
    }

    void setMessage(String message)
    {
        messageView.setText(message);
    }

    /**
     * Replaces any listener set before; the cancel and close setters work the same way.
     */
    void setConfirmListener(View.OnClickListener listener)
    {
        confirmButton.setOnClickListener(listener);
    }

    void setCancelListener(View.OnClickListener listener)
    {
        cancelButton.setOnClickListener(listener);
    }

    void setCloseListener(View.OnClickListener listener)
    {
        closeButton.setOnClickListener(listener);
    }
}
