package com.zentero.qcoinpay;

import android.view.View;

/**
 * Closes the message dialog, and the pay page too when the message ends it.
 */
class MessageDialogCallback implements View.OnClickListener
{
    private final QcoinActivity activity;
    private final boolean finish;

    MessageDialogCallback(QcoinActivity activity, boolean finish)
    {
        this.activity = activity;
        this.finish = finish;
    }

    @Override
    public void onClick(View v)
    {
        activity.viewController.dismissDialog();
        if(finish)
            activity.finish();
    }
}
