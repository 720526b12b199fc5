package com.qihoo.gamecenter.sdk.base.http;

import android.content.Context;

/**
 * Hands out the GET client.
 */
public final class HttpClientProvider {
    public static HttpGetClient getClient(Context context) {
        return new HttpGetClient(context);
    }
}
