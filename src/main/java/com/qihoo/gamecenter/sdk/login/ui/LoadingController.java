package com.qihoo.gamecenter.sdk.login.ui;

/**
 * The progress indicator a login screen shows while a request runs.
 */
public interface LoadingController {
    void show(String text);

    void dismiss();

    void hide();

    boolean isShowing();
}
