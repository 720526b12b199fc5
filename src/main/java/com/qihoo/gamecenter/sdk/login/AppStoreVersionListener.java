package com.qihoo.gamecenter.sdk.login;

/**
 * Passes the checked store version on to the caller of LoginLogic.checkAppStoreVersion.
 */
final class AppStoreVersionListener {
    final LoginLogic logic;
    final AppStoreCallback callback;

    AppStoreVersionListener(LoginLogic logic, AppStoreCallback callback) {
        this.logic = logic;
        this.callback = callback;
    }

    void onVersion(int version) {
        if (callback != null) {
            callback.onChecked(version);
        }
    }
}
