/*
 * doInBackground sends the account, the old temporary password and the new password through
 * AccountApi.get. onPostExecute hides the loading indicator and reads the JSON reply. On errno 0
 * it hands a login map to the view's callback with action 2. Otherwise it shows an error on the
 * view.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.zentero.http.Md5Utils;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.login.AccountApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Replaces the temporary password of the new phone account on the account server ({errno,
 * errmsg}), then logs in with the new one.
 */
final class SetPwdTask extends AsyncTask {
    final SetPasswordView owner;
    final String pwd;

    SetPwdTask(SetPasswordView owner, String pwd) {
        this.owner = owner;
        this.pwd = pwd;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // Both passwords travel as MD5 digests. The plain new password stays in pwd for the login
        // that follows.
        return AccountApi.get(AccountApi.url(owner.activity, "setpwd", "account", owner.mobileNumber,
                "oldpwd", Md5Utils.md5(owner.mobilePassword), "pwd", Md5Utils.md5(pwd)));
    }

    @Override
    protected void onPostExecute(Object result) {
        // Hidden first, so the indicator goes away on success, on failure and on an exception.
        owner.loadingController.hide();
        // This network text stays as the message when the result is null, when it is not a String
        // of JSON, or when a failed reply has an empty errmsg.
        String error = StringResolver.getString(StringIds.network_not_connected);
        try {
            if (result != null) {
                JSONObject json = new JSONObject((String) result);
                // A missing errno reads as -1 and counts as a failure.
                if (json.optInt("errno", -1) == 0) {
                    Map map = new HashMap();
                    map.put("login_name", owner.mobileNumber);
                    // The plain new password is passed on, because the login step needs it.
                    map.put("login_pwd", pwd);
                    map.put("login_type", "4");
                    owner.callback.onAction(2, map);
                    return;
                }
                if (!TextUtils.isEmpty(json.optString("errmsg"))) {
                    error = json.optString("errmsg");
                }
            }
        } catch (Exception e) {
            // shown as the network error below
        }
        // Reached on every outcome except errno 0, which returns early.
        SetPasswordView.showErrorOn(owner, error);
    }
}
