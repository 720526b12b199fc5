/*
 * Resubmits icon downloads that fail or return nothing, counting attempts per URL.
 */
package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.common.net.download.TaskCallback;

final class ConfigCallbackImpl implements TaskCallback {

    final FloatInitManager manager;
    private final java.util.Map<String, Integer> retries = new java.util.HashMap<String, Integer>();

    ConfigCallbackImpl(FloatInitManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onTaskDone(String result, String url, int status) {
        // A failed icon is downloaded again at most 3 times.
        if ((status != 0 || TextUtils.isEmpty(result)) && retries.merge(url, 1, Integer::sum) <= 3) {
            manager.submitTask(url, manager.context);
        }
    }
    
}
