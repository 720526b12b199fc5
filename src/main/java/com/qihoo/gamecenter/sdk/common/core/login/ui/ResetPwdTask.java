package com.qihoo.gamecenter.sdk.common.core.login.ui;

import com.qihoo.gamecenter.sdk.login.ui.RegWaitViewId;
import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.zentero.http.Md5Utils;
import com.qihoo.gamecenter.sdk.login.AccountApi;
import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.base.utils.HttpResult;
import com.qihoo.gamecenter.sdk.core.login.util.IntentUtil;

/**
 * Sends the reset request in the background and applies the reply on the UI thread through the
 * owner view.
 */
final class ResetPwdTask extends AsyncTask
{
  final ResetPwdView owner;
  /**
   * Set in doInBackground and read in onPostExecute; AsyncTask orders the two.
   */
  private String request = null;

  ResetPwdTask(ResetPwdView paramResetPwdView)
  {
    this.owner = paramResetPwdView;
  }

  /**
   * Returns null when building or sending fails; the error is only logged.
   */
  private String requestReset() {
    String str = null;
    try {
      String str2 = this.owner.codeInput.getText().toString();
      String str3 = Md5Utils.md5(this.owner.pwdInput.getText().toString());
      Activity localActivity = this.owner.activity;
      String str1 = this.owner.account;
      IntentUtil.parse(this.owner.intent);
      this.request = AccountApi.buildResetPwdRequest(localActivity, str1, str2, str3);
      str = HttpClient2.doRequest(this.owner.activity, this.request);
    } catch (Exception localException) {
      Logger2.error("ResetPwdWithoutSmsCode", "set new pwd error", localException);
    }
    return str;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject) {
    return requestReset();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    String str = (String)paramObject;
    // Hidden first so the spinner goes away on every outcome.
    this.owner.loadingController.hide();
    HttpResult localHttpResult = DensityUtil.parseResult("ResetPwdWithoutSmsCode", this.owner.activity, str, this.request);
    if ((localHttpResult == null) || (localHttpResult.json == null)) {
      this.owner.showError("设置失败", RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal());
    }
    else {
      try {
        JSONObject json = localHttpResult.json;
        // A missing errno throws, which ends in the generic failure message below.
        int i = json.getInt("errno");
        if (i == 0)
        {
          DensityUtil.hideSoftInput(this.owner.activity);
          Map localHashMap = new HashMap();
          localHashMap.put("login_name", this.owner.loginName);
          // This is the plain new password, not the encoded one sent in the request.
          localHashMap.put("login_pwd", this.owner.pwdInput.getText().toString());
          localHashMap.put("login_type", "4");
          this.owner.callback.onAction(2, localHashMap);
        } else {
          int j = RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal();
          String str1 = json.getString("errmsg");
          // these error codes belong to the code input rather than the new password
          if ((1352 == i) || (1353 == i) || (1351 == i) || (1350 == i)) {
            j = RegWaitViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal();
          }
          str = ResetPwdView.errorMessageFor(i, str1);
          // An empty mapped message shows nothing.
          if (!TextUtils.isEmpty(str))
            this.owner.showError(str, j);
        }
      }
      catch (Exception localException)
      {
        Logger2.error("ResetPwdWithoutSmsCode", "set new pwd res error!", localException);
        this.owner.showError("设置失败", RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal());
      }
    }
  }
}
