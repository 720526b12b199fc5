/*
 * Sends one form-encoded POST on a background thread and delivers the reply on the UI thread.
 * Callers add fields with put after the constructor has stored the session token. The static post
 * makes the actual request and is shared with BankCardVerifyTask. On completion the HttpCallback
 * gets onResult and then onFinish, and the TaskListener is notified after that.
 */
package com.qihoo.gamecenter.sdk.pay.task;

import android.content.Context;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.common.http.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One form POST to the pay server with the user's token; the body goes to the callback on the UI
 * thread (null when the request failed), then the finish listener runs.
 */
public class PayRequestTask extends AsyncTask<Void, Void, String> {
    public static final String PAY_SERVER = "http://pay.gamecenter.example/";

    protected final Context context;
    private final String path;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    private HttpCallback callback;
    private TaskListener finishListener;

    public PayRequestTask(Context context, String path) {
        this.context = context;
        this.path = path;
        // The token is inserted first, so the LinkedHashMap keeps it at the front of the form; a
        // later put with the same key replaces the value in place.
        params.put("token", UserSession.getToken());
    }

    public final PayRequestTask put(String key, String value) {
        // A null value is stored as an empty string.
        params.put(key, value == null ? "" : value);
        return this;
    }

    public final void setCallback(HttpCallback callback) {
        this.callback = callback;
    }

    public final void setFinishListener(TaskListener listener) {
        this.finishListener = listener;
    }

    @Override
    protected String doInBackground(Void... unused) {
        return post(path, params);
    }

    /** Posts the form to the pay server path; the body, or null when the request failed. */
    static String post(String path, Map<String, String> params) {
        try {
            StringBuilder form = new StringBuilder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, so a value of a b is sent as a+b. A
                // null value passed straight to post becomes the text null.
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(PAY_SERVER + path).openConnection();
            // Connect and read each give up after 15 seconds, which surfaces as an exception and a
            // null result.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies the reply in 4096-byte chunks until read reports no more data.
            for (int n; (n = in.read(buf)) > 0;) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String body) {
        // Without a callback the body is dropped, but the finish listener below still runs.
        if (callback != null) {
            callback.onResult(body, context);
            callback.onFinish();
        }
        if (finishListener != null) {
            finishListener.onTaskFinished();
        }
    }
}
