package com.zentero.qcoinpay;

import com.zentero.http.HttpLoadThread;
import com.zentero.http.HttpMethod;
import com.zentero.http.RequestFactory;
import com.zentero.http.ResultCallback;

import java.util.LinkedHashMap;

/**
 * Builds the signed wallet request that resets the Q-coin pay password with an SMS code.
 */
class ResetTask
{
    private final QcoinActivity activity;
    private final ResultCallback callback;

    ResetTask(QcoinActivity activity, ResultCallback callback)
    {
        this.activity = activity;
        this.callback = callback;
    }

    HttpLoadThread createRequest(String smsCode, String phone, String token, String secKey)
    {
        return createTypedRequest(null, phone, smsCode, token, secKey);
    }

    /** As createRequest, naming the source (the page's avoid type) that asks for the reset. */
    HttpLoadThread createTypedRequest(String source, String phone, String smsCode, String token, String secKey)
    {
        LinkedHashMap params = new LinkedHashMap();
        params.put("token", token);
        params.put("phone", phone);
        params.put("smscode", smsCode);
        if(source != null)
            params.put("source", source);
        params.put("ts", "" + System.currentTimeMillis());
        params.put("sign", SignUtil.sign(params, secKey));
        return new RequestFactory().create(activity, HttpMethod.POST, "https://api.wallet.example/securePay/reset", params, null, callback);
    }
}
