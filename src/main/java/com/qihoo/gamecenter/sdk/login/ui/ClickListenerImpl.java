/*
 * Handles every click on the login form by comparing the clicked view with the dialog's widgets,
 * first match wins. Taps on the background close the drop-down. Each other widget starts its own
 * step: the captcha dialog, SMS registration, a checked login, the find-password screen or
 * cancelling. The static login method is shared with the keyboard listeners, so Done and Enter run
 * the same checks.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.core.ActivityControlListener;
import com.qihoo.gamecenter.sdk.core.module.LoginResultCode;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.plugin.login.verify.SecurityCodeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The login form's clicks, told apart by the clicked view.
 */
final class ClickListenerImpl implements View.OnClickListener {
    final LoginInputDialog dialog;

    ClickListenerImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // A tap on the dialog's background only closes the account drop-down.
        if (view == dialog.contentView) {
            dialog.updateDropDown(false);
        } else if (view == dialog.dropDownView) {
            dialog.updateDropDown(!dialog.dropDownShown);
        } else if (view == dialog.clearPwdView) {
            dialog.pwdInput.setText("");
            dialog.pwdStored = false;
        } else if (view == dialog.securityCodeContainer
                || view.getId() == ViewId.SECURITY_CODE_LAYOUT_ID.ordinal()) {
            // The captcha opens either from its container or from a view whose id is
            // SECURITY_CODE_LAYOUT_ID's ordinal. The fetched image comes back through
            // securityCodeListener.
            new SecurityCodeDialog(dialog.activity, dialog.loginIntent).setListener(dialog.securityCodeListener);
        } else if (view == dialog.registerButton) {
            dialog.registerBySms();
        } else if (view == dialog.loginButton) {
            login(dialog);
        } else if (view == dialog.forgetPwdLink || view == dialog.forgetPwdRightLink) {
            Map map = new HashMap();
            map.put("find_pwd_account", dialog.getAccountText());
            // Action 3 carries the account now in the field, so the find-password screen can start
            // from it.
            dialog.resultHandler.onAction(3, map);
        } else if (view == dialog.closeIcon) {
            ((ActivityControlListener) dialog.activity).onPathResult(LoginResultCode.CANCELED);
            // The activity has just been given CANCELED, through a cast that needs it to be an
            // ActivityControlListener, before it is finished.
            dialog.activity.finish();
        }
    }

    /** Checks the form and starts a manual login; a failed check shows its tip without a code. */
    static void login(LoginInputDialog dialog) {
        String account = dialog.getAccountText();
        // errorCode is cleared before the checks, so a failed check shows its tip without an old
        // code.
        dialog.errorCode = "";
        if (TextUtils.isEmpty(account)) {
            dialog.showErrorMessage(StringIds.pay_login_name_can_not_be_empty);
        } else if (LoginInputDialog.containsIllegalChars(account)) {
            dialog.showErrorMessage(StringIds.pay_login_account_invalid);
        } else if (!dialog.pwdStored && TextUtils.isEmpty(dialog.pwdInput.getText().toString())) {
            dialog.showErrorMessage(StringIds.pay_login_user_pwd_hint_tip);
        } else if (dialog.isSecurityCodeVisible() && TextUtils.isEmpty(dialog.getSecurityCode())) {
            dialog.showErrorMessage(StringIds.pay_security_code_hint_tip);
        } else if (DensityUtil.checkNetworkWithTip(dialog.activity, StringResolver.get(StringIds.network_not_connected))) {
            dialog.hideInputError();
            dialog.updateDropDown(false);
            dialog.doLogin(false);
        }
    }
}
