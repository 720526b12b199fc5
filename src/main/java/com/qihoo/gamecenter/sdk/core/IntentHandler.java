/*
 * Handles an intent on behalf of a given ActivityControl.
 */
package com.qihoo.gamecenter.sdk.core;

import android.content.Intent;

public interface IntentHandler {
    void handleIntent(ActivityControl control, Intent intent);
}
