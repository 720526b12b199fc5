package com.qihoo.gamecenter.sdk.plugin.social.ui.world;

/**
 * Switch of the social pages' full-screen window mode; off unless set.
 */
public final class WorldScrollListener {
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }
}
