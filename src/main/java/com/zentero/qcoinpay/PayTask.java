/*
 * Puts the order token, session token and a timestamp into a map, signs them with the secret key,
 * and makes a POST request that reports to the callback.
 */
package com.zentero.qcoinpay;

import android.app.Activity;

import com.zentero.http.HttpLoadThread;
import com.zentero.http.HttpMethod;
import com.zentero.http.RequestFactory;
import com.zentero.http.ResultCallback;

import java.util.LinkedHashMap;

/**
 * Builds the signed wallet request that pays an order with Q-coins.
 */
class PayTask
{
    private final Activity activity;
    private final ResultCallback callback;

    PayTask(Activity activity, ResultCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    HttpLoadThread createRequest(String orderToken, String token, String secKey)
    {
        LinkedHashMap params = new LinkedHashMap();
        params.put("order_token", orderToken);
        params.put("token", token);
        params.put("ts", "" + System.currentTimeMillis());
        // SignUtil.sign runs before this put, so the map it signs holds only the three values
        // above, in insertion order.
        params.put("sign", SignUtil.sign(params, secKey));
        return new RequestFactory().create(activity, HttpMethod.POST, "https://api.wallet.example/securePay/pay", params, null, callback);
    }
}
