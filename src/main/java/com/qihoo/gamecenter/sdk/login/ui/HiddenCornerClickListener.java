package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

/**
 * The hidden top-left corner opens the login error report.
 */
final class HiddenCornerClickListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    HiddenCornerClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showErrorReportDialog(dialog.activity);
    }
}
