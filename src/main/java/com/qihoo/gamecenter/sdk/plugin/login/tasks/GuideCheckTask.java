package com.qihoo.gamecenter.sdk.plugin.login.tasks;

import android.content.Context;
import android.os.Handler;

/**
 * Decides which after-login guides (flag bits 1, 2, 4) apply to an account. The guide screens are
 * not part of this build, so the check ends at once and the callback gets the login result.
 */
public final class GuideCheckTask {
    final Context context;
    final boolean pwdChanged;
    final boolean guideEnabled;
    final int flags;
    public Handler callback;

    public GuideCheckTask(Context context, boolean pwdChanged, boolean guideEnabled, int flags) {
        this.context = context;
        this.pwdChanged = pwdChanged;
        this.guideEnabled = guideEnabled;
        this.flags = flags;
    }

    void check(String account) {
        if (callback != null) {
            callback.sendEmptyMessage(guideEnabled ? flags : 0);
        }
    }
}
