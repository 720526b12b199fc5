package com.qihoo.gamecenter.sdk.login;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Reads the version of the installed 360 store app, which can log in for the game. Without it the
 * version stays 0 and LoginLogic logs in through the SDK itself.
 */
final class AppStoreChecker {
    static final String STORE_PACKAGE = "com.qihoo.appstore";
    static int appVersion = 0;
    private final Context context;
    private boolean canceled = false;

    AppStoreChecker(Context context) {
        this.context = context;
    }

    void check(AppStoreVersionListener listener) {
        canceled = false;
        int version = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            version = info.versionCode;
        } catch (Exception e) {
            version = 0;
        }
        appVersion = version;
        if (!canceled) {
            listener.onVersion(version);
        }
    }

    void cancel() {
        canceled = true;
    }
}
