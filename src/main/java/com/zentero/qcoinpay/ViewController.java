package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * Holds the pages of QcoinActivity in one root layout: the order page, a window over it (pay or
 * reset page) and a dialog over both.
 */
class ViewController implements View.OnClickListener
{
    Context context;
    FrameLayout rootLayout;
    View mainView;
    ResultView resultView;
    PayPage currentPage;
    private View window;
    FrameLayout dialogLayer;

    ViewController(Activity activity, OrderInfo orderInfo, PayActionListener listener)
    {
        context = activity;
        rootLayout = new FrameLayout(activity);
        OrderView orderView = new OrderView(activity, orderInfo, listener);
        currentPage = new PayPage("MOBILE_QCOIN", orderView);
        // the order page scrolls, so its buttons stay reachable on a low screen
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(orderView);
        mainView = scroll;
        rootLayout.addView(mainView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Shows the dialog over a dimmed page; a touch beside a dialog that is not modal closes it. */
    void showDialog(View dialog, boolean modal)
    {
        dismissDialog();
        dialogLayer = new FrameLayout(context);
        dialogLayer.setBackgroundColor(0x80000000);
        dialogLayer.setClickable(true);
        if(!modal)
            dialogLayer.setOnClickListener(this);
        if(dialog.getParent() != null)
            ((ViewGroup)dialog.getParent()).removeView(dialog);
        dialog.setClickable(true);
        dialogLayer.addView(dialog, new FrameLayout.LayoutParams(ScreenUtil.dp(300), -2, Gravity.CENTER));
        rootLayout.addView(dialogLayer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    void dismissDialog()
    {
        if(dialogLayer != null)
        {
            dialogLayer.removeAllViews();
            rootLayout.removeView(dialogLayer);
            dialogLayer = null;
        }
    }

    void showWindow(View view)
    {
        closeWindow();
        window = view;
        if(view.getParent() != null)
            ((ViewGroup)view.getParent()).removeView(view);
        view.setBackgroundColor(0xFFf0f0f0);
        rootLayout.addView(view);
        if(dialogLayer != null)
            dialogLayer.bringToFront();
    }

    void closeWindow()
    {
        if(window != null)
        {
            rootLayout.removeView(window);
            window = null;
        }
    }

    @Override
    public void onClick(View v)
    {
        dismissDialog();
    }
}
