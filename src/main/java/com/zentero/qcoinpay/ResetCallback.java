package com.zentero.qcoinpay;

import com.zentero.http.ResultCallback;

import org.json.JSONObject;

/**
 * Answer of the reset request: the pay password is cleared, so the order page asks for a new one.
 */
class ResetCallback implements ResultCallback
{
    private final QcoinActivity activity;

    ResetCallback(QcoinActivity activity)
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
        {
            activity.onViewClosed(ResetPwdView.class.getName());
            OrderView page = activity.viewController.currentPage.contentView;
            page.order.put("paypwd_set", "0");
            page.refresh();
        }
        else
            activity.handleOrderStatus(model.optString("flag"), "2", model.optString("des"));
    }
}
