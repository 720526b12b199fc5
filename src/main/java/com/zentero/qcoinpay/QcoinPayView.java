/*
 * Builds a pay window with a back button, a title and a confirm button, and passes the user's
 * choice to the PayActionListener.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The pay window over the order page: confirms the payment of one order.
 */
class QcoinPayView implements View.OnClickListener
{
    private final String orderToken;
    private final PayActionListener listener;
    LinearLayout rootView;
    Button backButton, payButton;

    QcoinPayView(Activity activity, String orderToken, PayActionListener listener)
    {
        this.orderToken = orderToken;
        this.listener = listener;
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        backButton = new Button(activity);
        backButton.setText(ResUtil.getString(StringRes.back));
        backButton.setOnClickListener(this);
        rootView.addView(backButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(activity);
        title.setText(ResUtil.getString(StringRes.app_title));
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        rootView.addView(title);
        payButton = new Button(activity);
        payButton.setText(ResUtil.getString(StringRes.pay_confirm));
        payButton.setOnClickListener(this);
        rootView.addView(payButton);
    }

    View getView()
    {
        return rootView;
    }

    /**
     * Closing is left to the listener, which is given this class's name.
     */
    void goBack()
    {
        listener.onViewClosed(QcoinPayView.class.getName());
    }

    @Override
    public void onClick(View v)
    {
        // Back closes the window; any other click reaching this point is the confirm button.
        if(v == backButton)
        {
            goBack();
            return;
        }
        // Confirm is disabled first, so a second tap cannot start a second payment; the button is
        // passed along, and nothing here enables it again.
        v.setEnabled(false);
        // The pay type is fixed to MOBILE_QCOIN for this window.
        listener.payWithOrder(v, "MOBILE_QCOIN", orderToken);
    }
}
