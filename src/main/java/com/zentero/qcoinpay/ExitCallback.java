package com.zentero.qcoinpay;

import android.view.View;

/**
 * Cancel and close buttons of the exit dialog: stays on the pay page.
 */
class ExitCallback implements View.OnClickListener
{
    private final QcoinActivity activity;

    ExitCallback(QcoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.viewController.dismissDialog();
    }
}
