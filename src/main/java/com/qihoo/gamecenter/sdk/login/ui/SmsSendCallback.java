/*
 * Handles the JSON reply to a resend request: errno 0 restarts the countdown, and any other errno
 * shows the server's errmsg as the error tip.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import org.json.JSONObject;

import com.qihoo.gamecenter.sdk.login.SmsCodeCallback;
import com.qihoo.gamecenter.sdk.common.util.Logger2;

final class SmsSendCallback
  implements SmsCodeCallback
{
  final ButtonClickListener listener;

  SmsSendCallback(ButtonClickListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void onSmsCodeResult(String json)
  {
    try
    {
      JSONObject resultObject = new JSONObject(json);
      int code = resultObject.getInt("errno");
      if (code == 0)
        this.listener.dialog.startCountdown(); else {
        String err = resultObject.getString("errmsg");
        listener.dialog.showErrorTip(err);
      }
    }catch (Exception e){
      // Unparseable JSON or a missing key is only logged, and the user sees no change.
      Logger2.log("RegWaitSmsCodeDialog", "on sms code fethced error!", e);
    }
  }
}
