package com.qihoo.gamecenter.sdk.plugin.social.ui.world;

import android.view.View;

/**
 * Puts the window last checked by WindowHelper into full-screen (immersive) mode.
 */
public final class WorldRankTask {
    public static void start() {
        if (WindowHelper.window != null) {
            WindowHelper.window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
