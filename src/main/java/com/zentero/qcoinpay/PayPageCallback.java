package com.zentero.qcoinpay;

import android.view.View;

import org.json.JSONObject;

/**
 * Answer of a payment started from the pay window: gives its button back, then as OrderPayCallback.
 */
class PayPageCallback extends OrderPayCallback
{
    private final View button;

    PayPageCallback(QcoinActivity activity, View button)
    {
        super(activity);
        this.button = button;
    }

    @Override
    public void onResult(int state, JSONObject model)
    {
        button.setEnabled(true);
        super.onResult(state, model);
    }
}
