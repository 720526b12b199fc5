package com.zentero.qcoinpay;

import com.zentero.http.ResultCallback;

import org.json.JSONObject;

/**
 * Answer of the pay request: the result page when the order is paid, else the server's message.
 */
class OrderPayCallback implements ResultCallback
{
    final QcoinActivity activity;

    OrderPayCallback(QcoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int state, JSONObject model)
    {
        activity.viewController.dismissDialog();
        if(state != 1 || model == null)
            activity.showMessageDialog(ResUtil.getString(StringRes.network_error), false);
        else if("0".equals(model.optString("errno")))
            activity.showOrderResult(model.optString("order_id"));
        else
            activity.handleOrderStatus(model.optString("flag"), "2", model.optString("des"));
    }
}
