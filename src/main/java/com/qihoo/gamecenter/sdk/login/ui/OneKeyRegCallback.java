/*
 * Handles the result of a one-key phone registration request. It hides the loading indicator,
 * parses the JSON string stored under the map's result key, and passes the outcome to the dialog's
 * loginHandler with action code 2. Success codes forward the mobile number and temporary token for
 * a token login; any other code forwards an error description and reports a failed-login
 * statistics event.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;
import com.qihoo.gamecenter.sdk.login.OneKeyRegResultCallback;
import com.qihoo.stat.Statistics;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

final class OneKeyRegCallback implements OneKeyRegResultCallback {
	final OneKeyLoginDialog dialog;

	OneKeyRegCallback(OneKeyLoginDialog oneKeyLoginDialog) {
        dialog = oneKeyLoginDialog;
    }

    @Override
    public final void handleRegResult(Map map) {
        int errno;
        // This runs before parsing, so the indicator is hidden even when the result cannot be
        // parsed.
        dialog.progressCallback.hide();
        try {
            JSONObject result = new JSONObject((String)map.get("result"));
            errno = result.getInt("errno");
            Logger2.log("LoginModule.","OneKeyLoginDlg", "reg result code: " + Integer.toString(errno));
            switch (errno) {
				// Codes 1037 and 0 share the token-login path; only 0 also saves the raw result
				// under up_line_sms.
				case 1037:
				case 0:
				String accountName;
				
				if (errno == 0) {
						NetUtil.saveValue(result.toString(), "up_line_sms");
					} 
			     // getString throws when tmptoken or mobile is missing; the outer catch then logs
			     // the error and no action is sent.
			     String tempToken = result.getString("tmptoken");
			     accountName = result.getString("mobile");
			     DensityUtil.adjustDialogSize(dialog.activity);
			     Map tokenLoginMap = new HashMap();
			     tokenLoginMap.put("token_login_account", accountName);
			     tokenLoginMap.put("token_login_token", tempToken);
			     tokenLoginMap.put("login_type", "4");
			     tokenLoginMap.put("is_local_phone_account", "true");
			     tokenLoginMap.put("show_auto_login_progress", "true");
			     dialog.loginHandler.onAction(2, tokenLoginMap);
				 break;
				 default:
					Map intentMap = new HashMap();
					intentMap.put("show_error_msg",StringResolver.resolve(StringIds.phone_check_failed));
					// For example, errno 1040 is forwarded as the string "1040" so the receiver
					// can display it.
					intentMap.put("show_error_code", Integer.toString(errno));
					intentMap.put("show_one_key_reg", "false");
					dialog.loginHandler.onAction(2, intentMap);
					// 上报登录失败
					HashMap failMap = new HashMap();
					String errMsg = "";
					try {
						errMsg = result.optString("errmsg", "");
					} catch (Exception e) {
					}
					failMap.put("login_error_no", "" + errno);
					failMap.put("login_error_msg", errMsg);
					failMap.put("login_account_type", "phone");
					failMap.put("login_is_auto", "false");
					Statistics.onEvent("360sdk_login_failed", failMap);
					break;
            }
        } catch (Exception e) {
            // Catches a missing or non-string result entry, malformed JSON, absent fields, or a
            // failure inside onAction; each is only logged.
            Logger2.record("OneKeyLoginDlg", "onekey login res error!", e);
        }
        // Cleared on both the success and failure paths, so the one-key button accepts a new tap
        // afterwards.
        dialog.smsLoginInProgress = false;
    }
}
