/*
 * Starts a module by numeric code, either from a Context with a StringCallback or from an existing
 * ActivityControl.
 */
package com.qihoo.gamecenter.sdk.core;

import android.content.Context;
import android.content.Intent;

public interface ActivityLauncher {
    void launchWithCallback(Context context, int moduleCode, Intent intent, StringCallback callback);

    void launchWithControl(ActivityControl control, int moduleCode, Intent intent);
}
