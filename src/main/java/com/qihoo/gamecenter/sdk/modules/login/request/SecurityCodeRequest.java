package com.qihoo.gamecenter.sdk.modules.login.request;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.plugin.login.verify.SecurityCodeDialog;
import com.qihoo.gamecenter.sdk.plugin.login.verify.SecurityCodeListener;

/**
 * Fetches a captcha for the register view, the same way the login does.
 */
public final class SecurityCodeRequest {
    final Activity activity;
    final Intent intent;

    public SecurityCodeRequest(Activity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public void load(SecurityCodeListener listener) {
        new SecurityCodeDialog(activity, intent).setListener(listener);
    }
}
