/*
 * Wires a new, unstarted HttpLoadThread to a ResponseHandler built on the calling thread, which
 * therefore needs a Looper; the caller must call start.
 */
package com.zentero.http;

import android.content.Context;

import java.util.Map;

public class RequestFactory {
    static String TAG = "HttpCreater";

    public HttpLoadThread create(Context context, HttpMethod httpMethod, String url, Map params,
            Map headers, ResultCallback callback) {
        HttpLoadThread worker = new HttpLoadThread(context, new ResponseHandler(callback, this),
                httpMethod, url, params, headers);
        return worker;
    }
}
