/*
 * Fetches a captcha on a new background thread for each call to setListener, and the result
 * reaches the listener on the main thread. The URL is built on the calling thread. The network
 * call, JSON parsing and image decoding all run off the main thread. Any failure gives the
 * listener null for both values.
 */
package com.qihoo.gamecenter.sdk.plugin.login.verify;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.qihoo.gamecenter.sdk.login.AccountApi;

import org.json.JSONObject;

/**
 * Fetches a captcha from the account server ({errno, data:{vtoken, image: base64 PNG}}) and hands
 * it to the listener on the main thread.
 */
public final class SecurityCodeDialog {
    final Activity activity;
    final Intent intent;

    public SecurityCodeDialog(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void setListener(final SecurityCodeListener listener) {
        // Built before the thread starts, so the activity is used only on the calling thread.
        final String url = AccountApi.url(activity, "captcha");
        new Thread() {
            @Override
            public void run() {
                Bitmap image = null;
                String token = null;
                try {
                    JSONObject data = new JSONObject(AccountApi.get(url)).getJSONObject("data");
                    byte[] png = Base64.decode(data.getString("image"), Base64.DEFAULT);
                    // decodeByteArray returns null, without throwing, for bytes that are not an
                    // image, so the listener can then get a token with a null image.
                    image = BitmapFactory.decodeByteArray(png, 0, png.length);
                    token = data.getString("vtoken");
                } catch (Exception e) {
                    // Clears a bitmap decoded before a failed vtoken read, so both values end up
                    // null together.
                    image = null;
                }
                final Bitmap img = image;
                final String tok = token;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Runs once per setListener call, even on failure, so the listener always
                        // gets a reply.
                        listener.onSecurityCode(img, tok);
                    }
                });
            }
        }.start();
    }
}
