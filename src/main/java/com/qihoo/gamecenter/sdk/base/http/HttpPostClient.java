/*
 * One shared instance, from getInstance, does each POST on the calling thread: it opens a
 * connection with 15-second timeouts, adds the Authorization and Content-Type headers when there
 * is something to put in them, writes the entity and reads the whole answer.
 */
package com.qihoo.gamecenter.sdk.base.http;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;

/**
 * Synchronous POST of an HttpEntity (e.g. a form); the session token, when set, goes in the
 * Authorization header. Returns the body as UTF-8 text, or "" on failure, which callers read as
 * no JSON.
 */
public class HttpPostClient {
    private static HttpPostClient instance;
    /**
     * Public and shared by every caller of getInstance; whatever is set here goes on all later
     * posts.
     */
    public String authToken;

    public static synchronized HttpPostClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpPostClient();
        }
        return instance;
    }

    public String post(String url, HttpEntity entity) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            if (!TextUtils.isEmpty(authToken)) {
                conn.setRequestProperty("Authorization", authToken);
            }
            if (entity != null && entity.getContentType() != null) {
                conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            }
            OutputStream out = conn.getOutputStream();
            // With a null entity the body is empty, but the output stream is still opened, so the
            // request is still sent as a POST.
            if (entity != null) {
                entity.writeTo(out);
            }
            out.close();
            // A 4xx or 5xx answer still returns its error body; getErrorStream can be null, which
            // yields "".
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                body.write(buf, 0, n);
            }
            in.close();
            return new String(body.toByteArray(), "UTF-8");
        } catch (Exception e) {
            Logger2.error("", "HttpPostClient", url, " ", e);
            return "";
        } finally {
            // Runs on every path, including the early return and the exception.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
