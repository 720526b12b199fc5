package com.zentero.qcoinpay;

import android.view.View;

/**
 * Confirm button of the exit dialog: leaves the pay page.
 */
class ExitConfirmCallback implements View.OnClickListener
{
    private final QcoinActivity activity;

    ExitConfirmCallback(QcoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.viewController.dismissDialog();
        activity.finish();
    }
}
