/*
 * Closes the login error report dialog when its confirm button is clicked.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

final class ErrorReportConfirmListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    ErrorReportConfirmListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The report dialog may not have been created yet, and then the click does nothing.
        if (dialog.errorReportDialog != null) {
            dialog.errorReportDialog.dismiss();
        }
    }
}
