/*
 * Checks the typed account against the account server on a background thread, then reads the bound
 * phones on the UI thread in onPostExecute. If that works, it has a reset code sent to the first
 * phone, and the reply comes back on the main thread. Any failure before that dismisses the
 * progress and shows a tip through fail. If the code was sent and one of the phones is this
 * device's, the task waits for the SMS through SmsCodeReceiver. Otherwise it sends action 8 with
 * the account and phone.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.content.IntentFilter;
import android.os.AsyncTask;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.login.AccountApi;
import com.qihoo.gamecenter.sdk.login.SmsCodeCallback;
import com.qihoo.gamecenter.sdk.login.SmsCodeRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the account server for the phones bound to the typed account ({errno, errmsg,
 * data:{phones}}), has a reset code sent to the first one and moves on to the reset step: action
 * 6 once the code arrives by SMS when the phone is this device's, else action 8 where it is typed in.
 */
final class CheckAccountTask extends AsyncTask {
    final FindPasswordView dialog;
    final String account;

    CheckAccountTask(FindPasswordView dialog) {
        this.dialog = dialog;
        // The account is read once, here, so edits made while the request runs change neither the
        // account that is checked nor the one sent with the SMS request.
        this.account = dialog.usernameInput.getText().toString();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return AccountApi.get(AccountApi.url(dialog.activity, "findcheck", "account", account));
    }

    @Override
    protected final void onPostExecute(Object result) {
        String[] phones;
        try {
            // A null reply is treated as having no network.
            if (result == null) {
                fail(StringResolver.get(StringIds.network_not_connected));
                return;
            }
            // A reply that is not a String, or not JSON, throws into the catch below and shows the
            // network tip.
            JSONObject json = new JSONObject((String) result);
            int errno = json.optInt("errno", -1);
            // A missing errno reads as -1, so it also fails, with the server's errmsg or an empty
            // one.
            if (errno != 0) {
                fail(FindPasswordView.getErrorMessage(errno, json.optString("errmsg", "")));
                return;
            }
            // A missing data object throws; a missing phones array gives zero phones and the "no
            // bound phone" tip below.
            JSONArray list = json.getJSONObject("data").optJSONArray("phones");
            phones = new String[list == null ? 0 : list.length()];
            for (int i = 0; i < phones.length; i++) {
                phones[i] = list.getString(i);
            }
        } catch (Exception e) {
            fail(StringResolver.get(StringIds.network_not_connected));
            return;
        }
        if (phones.length == 0) {
            fail(StringResolver.get(StringIds.find_pwd_input_tip2));
            return;
        }
        // With phones ["a", "b"], the code goes to "a". The local check still gets the whole list,
        // so a match on "b" also means waiting for the SMS here.
        final String phone = phones[0];
        final boolean local = FindPasswordView.containsLocalPhoneNumber(dialog, phones);
        // The progress stays up until the code reply arrives. forReset true asks for a reset code,
        // and the callback runs on the main thread.
        new SmsCodeRequester(dialog.activity, account).requestSmsCode(phone, true, false, new SmsCodeCallback() {
            @Override
            public void onSmsCodeResult(String json) {
                dialog.loginProgress.dismiss();
                try {
                    JSONObject res = new JSONObject(json);
                    int errno = res.optInt("errno", -1);
                    if (errno == 0) {
                        Map map = new HashMap();
                        map.put("login_account", account);
                        map.put("phone_number", phone);
                        if (local) {
                            // The receiver stays registered until SmsCodeReceiver finds a code and
                            // unregisters itself; until then submit is disabled and shows the
                            // waiting text.
                            dialog.activity.registerReceiver(new SmsCodeReceiver(dialog, map),
                                    new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
                            dialog.submitButton.setEnabled(false);
                            dialog.submitButton.setText(StringResolver.get(StringIds.reg_wait_sms_tip));
                        } else {
                            dialog.callback.onAction(8, map);
                        }
                    } else {
                        // A non-zero errno from the SMS request shows the mapped error tip and
                        // leaves the screen as it is.
                        FindPasswordView.displayErrorTip(dialog, FindPasswordView.getErrorMessage(errno, res.optString("errmsg", "")));
                    }
                } catch (Exception e) {
                    FindPasswordView.displayErrorTip(dialog, StringResolver.get(StringIds.network_not_connected));
                }
            }
        });
    }

    /**
     * Every early exit goes through here, so the progress shown for the check never stays up over
     * an error tip.
     */
    private void fail(String tip) {
        dialog.loginProgress.dismiss();
        FindPasswordView.displayErrorTip(dialog, tip);
    }
}
