/*
 * Handles the submit button by validating the typed new password. When the password passes, it
 * hides the keyboard, shows the loading dialog and starts ResetPwdTask. The checks run in order:
 * empty input shows a prompt, and a null SMS code stops with no tip. Then a length outside 6 to 20
 * and NetUtil's poor-password test each show their own tip.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

final class SubmitClickListener implements View.OnClickListener {
    final ResetPwdView dialog;

    SubmitClickListener(ResetPwdView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only clicks from the dialog's own submitButton go through; any other view is ignored.
        if (this.dialog.submitButton == view) {
            String pwd = this.dialog.passwordInput.getText().toString();
            if (TextUtils.isEmpty(pwd)) {
                dialog.showError("请输入新密码");
                return;
            }
            if (dialog.smsCode == null) {
				return;
            }
            if (!TextUtils.isEmpty(pwd)) {
                if (pwd.length() < 6) {
                    // Example: "abc12" has 5 characters and gets the too-short tip with 6 filled
                    // into the format.
                    dialog.showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }));
					return;
                }

                if (pwd.length() > 20) {
                    dialog.showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_long),new Object[] { Integer.valueOf(20) }));
					return;
                }
                if (NetUtil.isPoorPassword(pwd)) {
                    dialog.showError(StringResolver.getString(StringIds.reg_pwd_poor));
					return;
                }
            }
            DensityUtil.hideKeyboard(dialog.activity);
            dialog.loginProgress.show("正在设置新密码...");
            // A new task is created per click, since an AsyncTask instance can be executed only
            // once.
            new ResetPwdTask(dialog).execute(new Void[0]);
        }
    }
}
