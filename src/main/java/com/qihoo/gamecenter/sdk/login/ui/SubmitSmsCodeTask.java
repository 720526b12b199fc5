/*
 * Runs the registration request off the UI thread and turns the reply into either a success
 * callback or an error tip. doInBackground creates a password, builds the register URL from the
 * phone number, password and typed code, and fetches it. onPostExecute, on the UI thread,
 * dismisses progress, records how long it took and parses the result. The password is kept on the
 * dialog so that the success callback can pass it on with the phone number.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.base.utils.HttpResult;
import com.qihoo.gamecenter.sdk.core.login.util.IntentUtil;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;
import com.qihoo.gamecenter.sdk.suspend.common.StatUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class SubmitSmsCodeTask extends AsyncTask {
    final RegWaitSmsCodeDialog dialog;
    long startTime = 0L;
    String response = null;

    SubmitSmsCodeTask(RegWaitSmsCodeDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Returns null on any exception rather than throwing.
     */
    private String requestRegister() {
        // The start time is taken on the background thread and read in onPostExecute for the
        // duration stat.
        this.startTime = System.currentTimeMillis();
        try {
            String checkcode = dialog.codeInput.getText().toString();
            dialog.password = DensityUtil.generatePassword();

            IntentUtil.parseIntent(dialog.intent);
            // The built URL is kept in response and later passed to parseResult along with the
            // reply.
            response = NetUtil.buildRegisterUrl(dialog.activity, dialog.phoneNumber, dialog.password, checkcode);
            return HttpClient2.request(dialog.activity, response);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return requestRegister();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String jsonStr = (String) result;

        dialog.progressListener.dismiss();

        long now = System.currentTimeMillis();
        StatUtil.recordDuration(dialog.activity, now - startTime, "smscodereg");

        HttpResult httpResult = DensityUtil.parseResult("RegWaitSmsCodeDialog", dialog.activity, jsonStr, response);

        // No parsed JSON means a network-error tip; the result info is still reported when a
        // result object exists.
        if (httpResult == null || httpResult.json == null) {
            dialog.showErrorTip(StringResolver.getString(StringIds.reg_network_error));
            if (httpResult != null) {
                NetUtil.report(httpResult.info, "down_line_sms");
            }
            return;
        }

        try {

            JSONObject serverAgent = httpResult.json;
            Logger2.log("LoginModule.", "RegWaitSmsCodeDialog", "modify pwd----HttpServerAgent=" + serverAgent);

            int errno = serverAgent.getInt("errno");
            String errmsg = serverAgent.optString("errmsg");
            if (errno == 0) {
                Map map = new HashMap();

                map.put("mobile_phone_number", dialog.phoneNumber);
                map.put("mobile_password", dialog.password);
                // On success, action 5 receives a map with the phone number, the generated
                // password and register_type 4.
                map.put("register_type", "4");
                dialog.callback.onAction(5, map);
            } else {
                String err;

                // Errno 5010 forces the generic network-error text in place of the server message.
                if (5010 == errno)
                    err = "";
                else {
                    err = RegWaitSmsCodeDialog.getServerErrorMessage(errno, errmsg);
                }

                // This also covers codes unknown to getServerErrorMessage whose errmsg is empty.
                if (TextUtils.isEmpty(err)) {
                    err = StringResolver.getString(StringIds.reg_network_error);
                }
                dialog.showErrorTip(err);
            }

        } catch (Exception e) {
            dialog.showErrorTip(StringResolver.getString(StringIds.reg_network_error));
        }

        // Reached after success, error and exception handling alike, so each non-null result is
        // reported exactly once.
        NetUtil.report(httpResult.info, "down_line_sms");
    }
}
