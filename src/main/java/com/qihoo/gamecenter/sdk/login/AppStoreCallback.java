package com.qihoo.gamecenter.sdk.login;

/**
 * Told when the store app's version has been checked.
 */
public interface AppStoreCallback {
    void onChecked(int appVersion);
}
