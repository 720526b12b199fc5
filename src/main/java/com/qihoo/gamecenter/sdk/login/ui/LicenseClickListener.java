package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

/**
 * Opens the software licence, as the one-key dialog does.
 */
final class LicenseClickListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    LicenseClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.setScreenOrientationForDialog(dialog.activity, dialog.loginIntent.getBooleanExtra("screen_orientation", false));
    }
}
