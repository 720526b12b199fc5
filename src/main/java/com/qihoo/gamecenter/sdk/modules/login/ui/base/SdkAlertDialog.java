/*
 * Message, buttons and cancelability are collected on one AlertDialog.Builder, and the dialog is
 * built from it on the first show only. Setters called after that show no longer reach the built
 * dialog, so everything must be configured before showing. Each button's View listener is wrapped
 * so that it receives the pressed button's view.
 */
package com.qihoo.gamecenter.sdk.modules.login.ui.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A message with up to two buttons; a button closes the dialog and then runs its listener, which
 * gets the button's view.
 */
public final class SdkAlertDialog {
    final Activity activity;
    final String appKey;
    private final AlertDialog.Builder builder;
    /**
     * Null until the first show; later shows reuse this instance.
     */
    private AlertDialog dialog;

    public SdkAlertDialog(Activity activity, String appKey) {
        this.activity = activity;
        this.appKey = appKey;
        builder = new AlertDialog.Builder(activity);
    }

    public void setMessageText(String text) {
        builder.setMessage(text);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        builder.setNegativeButton(text, wrap(listener));
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
    }

    private static DialogInterface.OnClickListener wrap(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) {
                    // which is the pressed button's constant, so getButton hands the listener that
                    // button's own view. A null listener leaves only the close.
                    listener.onClick(((AlertDialog) d).getButton(which));
                }
            }
        };
    }

    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    public void show() {
        if (dialog == null) {
            dialog = builder.create();
        }
        // A second show while the dialog is visible does nothing.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }
}
