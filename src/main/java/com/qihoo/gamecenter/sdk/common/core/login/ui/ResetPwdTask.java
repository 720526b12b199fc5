/*
 * Background request that sets a new password for the owner ResetPwdView's account, using the code
 * typed in codeInput. doInBackground builds the request from the owner's fields, passing the
 * password through Md5Utils.md5, sends it with HttpClient2, and keeps the request string for later
 * parsing. onPostExecute runs on the UI thread: it hides the owner's loading controller and parses
 * the response. On errno 0 it hands loginName and the typed password to the callback as login
 * parameters; any other outcome shows an error anchored to one of the owner's fields.
 */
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

final class ResetPwdTask extends AsyncTask
{
  final ResetPwdView owner;
  /**
   * Set in requestReset and read in onPostExecute for parseResult; it stays null if building the
   * request throws.
   */
  private String request = null;

  ResetPwdTask(ResetPwdView owner)
  {
    this.owner = owner;
  }

  /**
   * Any exception is logged and yields a null response, which onPostExecute treats as a failure.
   */
  private String requestReset() {
    String response = null;
    try {
      String code = this.owner.codeInput.getText().toString();
      String hashedPwd = Md5Utils.md5(this.owner.pwdInput.getText().toString());
      Activity activity = this.owner.activity;
      String account = this.owner.account;
      IntentUtil.parse(this.owner.intent);
      this.request = AccountApi.buildResetPwdRequest(activity, account, code, hashedPwd);
      response = HttpClient2.doRequest(this.owner.activity, this.request);
    } catch (Exception e) {
      Logger2.error("ResetPwdWithoutSmsCode", "set new pwd error", e);
    }
    return response;
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    return requestReset();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    String response = (String)result;
    this.owner.loadingController.hide();
    HttpResult httpResult = DensityUtil.parseResult("ResetPwdWithoutSmsCode", this.owner.activity, response, this.request);
    // A null response, or one that parseResult cannot turn into JSON, ends with the fixed failure
    // text under the new-password field.
    if ((httpResult == null) || (httpResult.json == null)) {
      this.owner.showError("设置失败", RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal());
    }
    else {
      try {
        JSONObject json = httpResult.json;
        int errno = json.getInt("errno");
        if (errno == 0)
        {
          DensityUtil.hideSoftInput(this.owner.activity);
          Map loginParams = new HashMap();
          loginParams.put("login_name", this.owner.loginName);
          // The login uses the plain text still in pwdInput, not the hashed value sent in the
          // reset request.
          loginParams.put("login_pwd", this.owner.pwdInput.getText().toString());
          loginParams.put("login_type", "4");
          this.owner.callback.onAction(2, loginParams);
        } else {
          // Example: errno 1351 moves the anchor to the code input, while errno 1000 keeps it on
          // the new-password field.
          int anchorViewId = RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal();
          String errmsg = json.getString("errmsg");
          // these error codes belong to the code input rather than the new password
          if ((1352 == errno) || (1353 == errno) || (1351 == errno) || (1350 == errno)) {
            anchorViewId = RegWaitViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal();
          }
          // If errorMessageFor returns an empty message, nothing is shown, although the loading
          // controller has already been hidden.
          String message = ResetPwdView.errorMessageFor(errno, errmsg);
          if (!TextUtils.isEmpty(message))
            this.owner.showError(message, anchorViewId);
        }
      }
      catch (Exception e)
      {
        // A missing errno or errmsg key makes JSONObject throw, so such a response also ends here
        // with the fixed failure text.
        Logger2.error("ResetPwdWithoutSmsCode", "set new pwd res error!", e);
        this.owner.showError("设置失败", RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal());
      }
    }
  }
}
