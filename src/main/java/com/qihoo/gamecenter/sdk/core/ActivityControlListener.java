/*
 * Callback pair: attachControl hands over an ActivityControl, and onPathResult delivers a result
 * as a JSON string.
 */
package com.qihoo.gamecenter.sdk.core;

public interface ActivityControlListener {
    void attachControl(ActivityControl control);

    void onPathResult(String jsonString);
}
