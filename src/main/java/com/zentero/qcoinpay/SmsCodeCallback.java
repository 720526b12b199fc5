package com.zentero.qcoinpay;

import com.zentero.http.ResultCallback;

import org.json.JSONObject;

/**
 * Answer of initQidPaypwd: once the pay password and security question are set, the order is paid.
 */
class SmsCodeCallback implements ResultCallback
{
    private final QcoinActivity activity;
    /** The security question that was sent. */
    final String question;

    SmsCodeCallback(QcoinActivity activity, String question)
    {
        this.activity = activity;
        this.question = question;
    }

    @Override
    public void onResult(int state, JSONObject model)
    {
        if(state == 1 && model != null && "0".equals(model.optString("errno")))
        {
            OrderView page = activity.viewController.currentPage.contentView;
            page.order.put("paypwd_set", "1");
            page.refresh();
            activity.startOrderPay(activity.orderToken);
            return;
        }
        activity.viewController.dismissDialog();
        if(state != 1 || model == null)
            activity.showMessageDialog(ResUtil.getString(StringRes.network_error), false);
        else
            activity.handleOrderStatus(model.optString("flag"), "2", model.optString("des"));
    }
}
