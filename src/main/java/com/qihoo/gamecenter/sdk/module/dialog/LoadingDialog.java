package com.qihoo.gamecenter.sdk.module.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The SDK's one progress dialog: a spinner with a text, shown over the given screen until
 * dismissed. Showing it again replaces the previous one.
 */
public enum LoadingDialog {
    INSTANCE;

    private ProgressDialog dialog;

    public synchronized void show(Context context, String text) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void showProgress(Context context, String text) {
        show(context, text);
    }

    public synchronized boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public synchronized void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
