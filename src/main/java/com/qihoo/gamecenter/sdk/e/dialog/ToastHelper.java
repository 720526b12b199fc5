package com.qihoo.gamecenter.sdk.e.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The pay module's one progress dialog: showProgress replaces any earlier one, dismiss closes it.
 */
public enum ToastHelper {
    INSTANCE;

    private ProgressDialog progress;

    public void showProgress(Context context, String message) {
        dismiss();
        progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(false);
        progress.show();
    }

    public void dismiss() {
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
        progress = null;
    }

    public boolean isShowing() {
        return progress != null && progress.isShowing();
    }
}
