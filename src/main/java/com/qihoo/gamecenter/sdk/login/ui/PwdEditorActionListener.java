/*
 * Lets the keyboard's Done key submit the new password, running the same checks as the submit
 * button. The input must be non-empty, an SMS code must be present, the length must be 6 to 20
 * characters, and NetUtil must not judge the password poor. When all checks pass, it hides the
 * keyboard, shows the loading dialog and starts ResetPwdTask. When a check fails, it shows the
 * matching error tip through the dialog.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

final class PwdEditorActionListener implements TextView.OnEditorActionListener {
    final ResetPwdView dialog;

    PwdEditorActionListener(ResetPwdView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId,
                                        KeyEvent event) {
        String text;

        // Any action other than DONE or UNSPECIFIED is ignored.
        if ((actionId != EditorInfo.IME_ACTION_DONE) && (actionId != EditorInfo.IME_ACTION_UNSPECIFIED))
            return false;

        // An empty input returns quietly, without an error tip.
        if (TextUtils.isEmpty(this.dialog.passwordInput.getText().toString()))
            return false;
        text = dialog.passwordInput.getText().toString();
        if (TextUtils.isEmpty(text)) {
            dialog.showError("请输入新密码");
            return false;
        }
        // A null code, as when showWithData got no smscode entry, stops here with no tip.
        if (dialog.smsCode == null) {
            return false;
        }
        if (!TextUtils.isEmpty(text)) {
            // Example: "abc12" has 5 characters, so it shows the too-short tip with 6 filled into
            // the format.
            if (text.length() < 6) {
                dialog.showError(String.format(
                        StringResolver.getString(StringIds.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }));
                return false;
            }
            if (text.length() > 20) {
                dialog.showError(String.format(
                        StringResolver.getString(StringIds.reg_pwd_too_long),
                        new Object[] { Integer.valueOf(20) }));
                return false;
            }
            if (NetUtil.isPoorPassword(text)) {
                dialog.showError(StringResolver
                        .getString(StringIds.reg_pwd_poor));
                return false;
            }
        }

        DensityUtil.hideKeyboard(dialog.activity);
        dialog.loginProgress.show("正在设置新密码...");
        new ResetPwdTask(dialog).execute(new Void[0]);
        // Returning false in every branch leaves the default handling of the editor action in
        // place.
        return false;
    }
}
