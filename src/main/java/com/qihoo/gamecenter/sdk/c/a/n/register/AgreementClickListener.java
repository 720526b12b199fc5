/*
 * Opens a read-only dialog holding the registration contract text. It first switches the activity
 * to the orientation the launching intent asks for.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.app.AlertDialog;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

/**
 * Shows the user contract, the licence text the login screens show, in the host's orientation.
 */
final class AgreementClickListener implements View.OnClickListener {
    final RegisterView view;

    AgreementClickListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // When the intent has no "screen_orientation" extra, the default of true is used. This
        // runs before the dialog is built, so the dialog opens in the orientation just set.
        DensityUtil.setScreenOrientationForDialog(view.activity,
                view.activity.getIntent().getBooleanExtra("screen_orientation", true));
        // The confirm button has a null listener, so tapping it only dismisses the dialog.
        new AlertDialog.Builder(view.activity).setTitle(StringResolver.getString(StringIds.reg_user_contract))
                .setMessage(StringResolver.getString(StringIds.soft_license_text))
                .setPositiveButton(StringResolver.getString(StringIds.confirm), null).show();
    }
}
