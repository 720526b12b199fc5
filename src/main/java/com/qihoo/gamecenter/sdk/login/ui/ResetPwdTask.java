/*
 * Sends the reset-password request off the UI thread and handles the reply back on it.
 * doInBackground hashes the typed password with MD5, builds the URL from the dialog's phone number
 * and SMS code through AccountApi, and fetches it with HttpClient2. onPostExecute dismisses the
 * loading dialog and parses the JSON reply. A zero errno hands the account and plain password to
 * the dialog's callback as action 2. A nonzero errno, an empty reply or an unparsable reply shows
 * an error tip instead.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zentero.http.Md5Utils;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.login.AccountApi;
import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.core.login.util.IntentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class ResetPwdTask extends AsyncTask {

    final ResetPwdView dialog;

    ResetPwdTask(ResetPwdView dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns the raw response body, or null when any step throws; the exception is logged and not
     * rethrown.
     */
    private String requestNewPassword() {

        String response = null;
        try {
            // Only the MD5 of the password goes into the URL; the plain text stays in the input
            // and is read again for the login map after success.
            String password = Md5Utils.md5(
                    this.dialog.passwordInput.getText().toString());
            String phoneNum = this.dialog.phoneNumber;
            String smsCode = this.dialog.smsCode;
            IntentUtil.parseIntent(this.dialog.intent);
            String url = AccountApi.getResetPwdUrl(this.dialog.activity,
                    phoneNum, smsCode, password);
            response = HttpClient2.request(ResetPwdTask.this.dialog.activity, url);
        } catch (Exception e) {
            Logger2.error("RegWaitSmsCodeDialog",
                    "set new pwd and start error!", e);
        }
        return response;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestNewPassword();
    }

    @Override
    protected final void onPostExecute(Object res) {
        // The cast holds because doInBackground returns only the String from requestNewPassword or
        // null.
        String result = (String) res;

        // The loading dialog is dismissed before any branch, so it comes down on success and on
        // every error path.
        this.dialog.loginProgress.dismiss();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // A missing errno makes getInt throw JSONException, which falls through to the
                // generic failure tip below.
                int errCode = json.getInt("errno");

                if (errCode != 0) {

                    // getString also throws when errmsg is absent, so a nonzero errno without
                    // errmsg ends in the generic tip too.
                    String errMsg = json.getString("errmsg");

                    // Known server error codes get a local message, others keep the server's errmsg
                    switch (errCode) {
                        case 1030:
                            errMsg = StringResolver
                                    .getString(StringIds.serverret_account_empty);
                            break;
                        case 1034:
                            errMsg = StringResolver
                                    .getString(StringIds.serverret_account_length);
                            break;
                        case 1036:
                            errMsg = StringResolver
                                    .getString(StringIds.serverret_account_not_exist);
                            break;
                        case 1090:
                            errMsg = StringResolver
                                    .getString(StringIds.serverret_resetpwd_toomuch_times);
                            break;
                        case 1350:
                            errMsg = StringResolver
                                    .getString(StringIds.serverret_smscode_empty);
                            break;
                        case 1351:
                            errMsg = StringResolver
                                    .getString(StringIds.serverret_smscode_wrong);
                            break;
                        case 1353:
                            errMsg = StringResolver
                                    .getString(StringIds.serverret_smscode_wrong_toomuch_times);
                            break;
                    }
                    // Example: errno 1351 shows the local wrong-SMS-code text instead of the
                    // server's errmsg, while an unlisted code such as 1000 shows errmsg as sent.
                    this.dialog.showError(errMsg);
                    return;
                }
                DensityUtil.hideKeyboard(this.dialog.activity);
                // The map carries the account from showWithData and the plain typed password, with
                // login_type fixed at "4", to the callback as action 2.
                Map infoMap = new HashMap();
                infoMap.put("login_name", this.dialog.loginAccount);
                infoMap.put("login_pwd", this.dialog.passwordInput.getText().toString());
                infoMap.put("login_type", "4");
                this.dialog.callback.onAction(2, infoMap);
                return;
            } catch (Exception e) {
                Logger2.error("RegWaitSmsCodeDialog",
                        "set new pwd and start res error", e);
            }
        }
        // Reached for an empty or null response and after any parse exception; a nonzero errno
        // returns earlier.
        this.dialog.showError("设置失败");
    }


}
