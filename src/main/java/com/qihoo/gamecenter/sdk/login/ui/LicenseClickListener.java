package com.qihoo.gamecenter.sdk.login.ui;

import android.app.AlertDialog;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

/**
 * Shows the software licence in a dialog, in the host's orientation (landscape unless the host
 * was started with screen_orientation false).
 */
final class LicenseClickListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    LicenseClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        DensityUtil.setScreenOrientationForDialog(dialog.activity, dialog.loginIntent.getBooleanExtra("screen_orientation", true));
        new AlertDialog.Builder(dialog.activity).setTitle(StringResolver.get(StringIds.soft_license_tip))
                .setMessage(StringResolver.get(StringIds.soft_license_text))
                .setPositiveButton(StringResolver.get(StringIds.confirm), null).show();
    }
}
