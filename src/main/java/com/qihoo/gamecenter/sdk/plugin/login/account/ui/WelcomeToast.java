/*
 * Shows the account welcome as a short toast through one cached instance bound to the application
 * context.
 */
package com.qihoo.gamecenter.sdk.plugin.login.account.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The short welcome shown after a login: the text followed by the account.
 */
public final class WelcomeToast {
    private static WelcomeToast instance;
    private final Context context;

    private WelcomeToast(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WelcomeToast getInstance(Context context) {
        // A new instance is made when none exists or the caller's application context differs, so
        // the cached context matches the caller's application.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WelcomeToast(context);
        }
        return instance;
    }

    public void show(String account, String text) {
        Toast.makeText(context, text + " " + account, Toast.LENGTH_SHORT).show();
    }
}
