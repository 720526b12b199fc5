package com.qihoo.gamecenter.sdk.base.http;

import android.content.Context;

import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;

/**
 * Synchronous GET for one context (see HttpClient2).
 */
public class HttpGetClient {
    private final Context context;

    HttpGetClient(Context context) {
        this.context = context;
    }

    public String get(String url) {
        return HttpClient2.get(context, url);
    }
}
