/*
 * Starts an intent from a Context and reports the outcome through a StringCallback.
 */
package com.qihoo.gamecenter.sdk.core;

import android.content.Context;
import android.content.Intent;

public interface IntentLauncher {
    void startWithCallback(Context context, Intent intent, StringCallback callback);
}
