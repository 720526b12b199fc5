package com.qihoo.gamecenter.sdk.modules.login.ui.base;

import android.view.View;

/**
 * A page of the login module: cleared by reset, told when shown, and its view.
 */
public interface LoginPage {
    void reset();

    void onShow();

    View getContentView();
}
