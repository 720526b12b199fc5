package com.qihoo.gamecenter.sdk.base.http;

import android.content.Context;

import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;

/**
 * Synchronous GET for one context (see HttpClient2); "" on failure, which callers read as no JSON.
 */
public class HttpGetClient {
    private final Context context;

    HttpGetClient(Context context) {
        this.context = context;
    }

    public String get(String url) {
        String body = HttpClient2.get(context, url);
        return body == null ? "" : body;
    }
}
