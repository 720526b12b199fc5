/*
 * Shows the software license text in an alert dialog whose single confirm button has a null
 * listener and therefore only dismisses it.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.app.AlertDialog;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

final class SoftLicenseClickListener implements View.OnClickListener {
    final OneKeyLoginDialog dialog;

    SoftLicenseClickListener(OneKeyLoginDialog oneKeyLoginDialog) {
        dialog = oneKeyLoginDialog;
    }

    @Override
    public final void onClick(View view) {
    	// The orientation comes from the screen_orientation extra (default false) and is applied
    	// with the dialog-specific helper before the alert is built.
    	DensityUtil.setScreenOrientationForDialog(dialog.activity, dialog.intent.getBooleanExtra("screen_orientation", false));
    	new AlertDialog.Builder(dialog.activity).setTitle(StringResolver.get(StringIds.soft_license_tip))
    	        .setMessage(StringResolver.get(StringIds.soft_license_text))
    	        .setPositiveButton(StringResolver.get(StringIds.confirm), null).show();
    }
    
}
