package com.qihoo.gamecenter.sdk.plugin.login.account.ui;

/**
 * The phone-bind guide after a login. The guide's screens are not part of this SDK build, so
 * preparing it only clears the guide shown for the previous account.
 */
public final class BindHelper {
    static boolean shown = false;

    public static void prepare() {
        shown = false;
    }
}
