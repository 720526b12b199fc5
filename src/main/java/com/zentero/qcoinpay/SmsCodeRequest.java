package com.zentero.qcoinpay;

import android.content.Context;

import com.zentero.http.ResultCallback;

/**
 * One request for an SMS code: the service it is for and where its answer goes.
 */
class SmsCodeRequest
{
    String tag = "SmsCodeRequest";
    String service;
    Context context;
    ResultCallback callback;

    SmsCodeRequest(QcoinActivity activity, ResultCallback callback)
    {
        this.context = activity;
        this.callback = callback;
    }
}
