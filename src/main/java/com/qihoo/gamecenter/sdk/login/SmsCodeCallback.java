package com.qihoo.gamecenter.sdk.login;

/**
 * Receives the SMS code request's reply, JSON text {errno, errmsg}.
 */
public interface SmsCodeCallback {
    void onSmsCodeResult(String json);
}
