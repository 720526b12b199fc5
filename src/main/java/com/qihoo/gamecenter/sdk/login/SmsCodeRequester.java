package com.qihoo.gamecenter.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the account server to send an SMS code to a phone; the reply {errno, errmsg} goes to the
 * callback on the main thread. forReset asks for a password-reset code, else a register code.
 */
public final class SmsCodeRequester {
    final Activity activity;
    final String account;

    public SmsCodeRequester(Activity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    public void requestSmsCode(final String phone, final boolean forReset, boolean voice, final SmsCodeCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final String reply = LoginExecutor.parse(AccountApi.get(AccountApi.url(activity, "sendsms",
                        "mobile", phone, "account", account, "type", forReset ? "reset" : "reg"))).toString();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSmsCodeResult(reply);
                    }
                });
            }
        }.start();
    }
}
