package com.zentero.qcoinpay;

import com.zentero.http.ResultCallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Answer of getOrder: checks the order's signature, keeps the user's session and shows the order.
 */
class OrderCallback implements ResultCallback
{
    private final QcoinActivity activity;

    OrderCallback(QcoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int state, JSONObject model)
    {
        // Any state other than 1, or a missing body, counts as a network error and stops here.
        if(state != 1 || model == null)
        {
            activity.showErrorMessage(ResUtil.getString(StringRes.network_error));
            return;
        }
        // optString gives "" for a missing errno, so such an answer also goes to
        // handleOrderStatus, with "3" as the second argument.
        if(!"0".equals(model.optString("errno")))
        {
            activity.handleOrderStatus(model.optString("flag"), "3", model.optString("des"));
            return;
        }
        // Every field is copied as a string, so verifyOrderSign sees the whole answer.
        HashMap map = new HashMap();
        for(Iterator keys = model.keys(); keys.hasNext();)
        {
            String key = (String)keys.next();
            map.put(key, model.optString(key));
        }
        if(!activity.verifyOrderSign(map))
        {
            activity.showErrorMessage(ResUtil.getString(StringRes.sign_error));
            return;
        }
        activity.orderToken = (String)map.get("order_token");
        // A fresh SessionInfo replaces any earlier one; only the bound phone is filled in.
        activity.sessionInfo = new SessionInfo();
        activity.sessionInfo.bindPhone = (String)map.get("bind_phone");
        // setOrder refreshes the page, which then shows the order and either the pay buttons or
        // the password form.
        activity.viewController.currentPage.contentView.setOrder(map);
    }
}
