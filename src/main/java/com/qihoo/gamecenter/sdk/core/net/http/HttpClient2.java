/*
 * Runs a blocking HTTP GET with HttpURLConnection and returns the whole body as UTF-8 text. Any
 * exception gives null after the URL is logged without its query.
 */
package com.qihoo.gamecenter.sdk.core.net.http;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Synchronous HTTP GET returning the body as UTF-8 text, or null on failure. Callers run it off
 * the UI thread.
 */
public final class HttpClient2 {
    public static String get(Context context, String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // The connect and the read steps may each take up to 15 s before an exception ends the
            // request with null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            // A status of 400 or above reads the error body instead, so callers get the server's
            // error text; a missing error body returns null.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (Exception e) {
            // Only the part before "?" is logged, which keeps query parameters out of the log.
            Logger2.error("", "HttpClient2", url.split("\\?")[0], " ", e);
            return null;
        } finally {
            // disconnect runs on every path, including the early null return.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String request(Context context, String url) {
        return get(context, url);
    }

    public static String doRequest(Context context, String url) {
        return get(context, url);
    }
}
