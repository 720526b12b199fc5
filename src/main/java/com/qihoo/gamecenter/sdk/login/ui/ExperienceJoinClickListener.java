/*
 * On click, sets the activity's screen orientation from the login intent's screen_orientation
 * extra, false when the extra is absent; nothing else is opened here.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

/**
 * Opens the user-experience text, as the one-key dialog does.
 */
final class ExperienceJoinClickListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    ExperienceJoinClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.setScreenOrientation(dialog.activity, dialog.loginIntent.getBooleanExtra("screen_orientation", false));
    }
}
