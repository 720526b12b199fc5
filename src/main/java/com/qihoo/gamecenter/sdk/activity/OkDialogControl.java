/*
 * Builds and shows the alert dialog in onCreate from the intent extras and reports through the
 * host; onDestroy closes a dialog that is still on screen.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;

/**
 * Function 531 (SocialUtils.showOkDialog): a dialog with the extras dlg_title, dlg_text and
 * dlg_okbtn_txt. OK gives {"errno":0,"errmsg":"ok"}; back or a tap outside gives the cancel
 * result. Either way the host finishes.
 */
public class OkDialogControl extends ModuleControl {
    AlertDialog dialog;

    public OkDialogControl(ContainerActivity activity, Intent intent) {
        super(activity, intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // An empty or missing dlg_okbtn_txt falls back to the resolved confirm string.
        String okText = intent.getStringExtra("dlg_okbtn_txt");
        dialog = new AlertDialog.Builder(activity)
                .setTitle(intent.getStringExtra("dlg_title"))
                .setMessage(intent.getStringExtra("dlg_text"))
                .setPositiveButton(TextUtils.isEmpty(okText) ? StringResolver.get(StringIds.confirm) : okText,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                // The result is sent before finish, so the host's onDestroy finds
                                // resultSent set and sends no cancel.
                                activity.onPathResult("{\"errno\":0,\"errmsg\":\"ok\"}");
                                activity.finish();
                            }
                        })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        activity.onPathResult(ContainerActivity.CANCEL_RESULT);
                        activity.finish();
                    }
                })
                .create();
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // dismiss, unlike cancel, does not run the cancel listener, so destroying the host here
        // sends no second result; the host's own cancel result covers that case.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
