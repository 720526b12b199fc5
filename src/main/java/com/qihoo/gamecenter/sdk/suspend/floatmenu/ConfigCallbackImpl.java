package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.common.net.download.TaskCallback;

final class ConfigCallbackImpl implements TaskCallback {

    final FloatInitManager manager;

    ConfigCallbackImpl(FloatInitManager manager) {
        this.manager = manager;
    }
    
    @Override
    public final void onTaskDone(String result, String url, int status) {
        if (status != 0 || TextUtils.isEmpty(result)) {
            manager.submitTask(url, manager.context);
        }
    }
    
}
