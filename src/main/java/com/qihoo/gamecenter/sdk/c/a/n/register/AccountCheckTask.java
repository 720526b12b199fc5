package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.login.AccountApi;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the account server whether a name is free ({errno, errmsg}); a refusal is shown like the
 * same refusal of a registration.
 */
final class AccountCheckTask extends AsyncTask {
    final RegisterView view;
    final String account;

    AccountCheckTask(RegisterView view, String account) {
        this.view = view;
        this.account = account;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return AccountApi.get(AccountApi.url(view.activity, "checkname", "account", account));
    }

    @Override
    protected void onPostExecute(Object result) {
        try {
            if (result != null && new JSONObject((String) result).optInt("errno", -1) != 0
                    && account.equals(view.accountInput.getText().toString())) {
                Map map = new HashMap();
                map.put("http_error_code", "0");
                map.put("result", result);
                view.onResult(map);
            }
        } catch (Exception e) {
            // an unreadable reply says nothing about the name
        }
    }
}
