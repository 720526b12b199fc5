package com.zentero.qcoinpay;

import com.zentero.http.ResultCallback;

import org.json.JSONObject;

/**
 * Answer of sendSMSCode; "interval" is how many seconds pass before another code may be asked for.
 */
class SmsCallback implements ResultCallback
{
    private final QcoinActivity activity;

    SmsCallback(QcoinActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onResult(int state, JSONObject model)
    {
        if(state == 1 && model != null && "0".equals(model.optString("errno")))
        {
            activity.resultCode = model.optInt("interval");
            activity.onSmsRequestSucceeded();
        }
        else
            activity.onSmsRequestFailed();
    }
}
