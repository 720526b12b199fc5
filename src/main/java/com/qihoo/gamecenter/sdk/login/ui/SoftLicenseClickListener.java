package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

final class SoftLicenseClickListener implements View.OnClickListener {
    final OneKeyLoginDialog dialog;

    SoftLicenseClickListener(OneKeyLoginDialog oneKeyLoginDialog) {
        dialog = oneKeyLoginDialog;
    }

    @Override
    public final void onClick(View view) {
    	// Same as the join-experience text, but calls the dialog variant; a missing extra gives
    	// false.
    	DensityUtil.setScreenOrientationForDialog(dialog.activity, dialog.intent.getBooleanExtra("screen_orientation", false));
    }
    
}
