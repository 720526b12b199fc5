package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

/**
 * Opens the user contract, the licence text the login screens open.
 */
final class AgreementClickListener implements View.OnClickListener {
    final RegisterView view;

    AgreementClickListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.setScreenOrientationForDialog(view.activity,
                view.activity.getIntent().getBooleanExtra("screen_orientation", false));
    }
}
