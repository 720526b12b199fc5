package com.qihoo.gamecenter.sdk.plugin.social.ui.world;

import android.os.Build;
import android.view.Window;

/**
 * Whether a window can take the full-screen (immersive) flags.
 */
public final class WindowHelper {
    public static Window window;

    public static boolean isSupported(Window w) {
        window = w;
        return w != null && Build.VERSION.SDK_INT >= 19;
    }
}
