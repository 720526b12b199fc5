/*
 * Routes clicks from the dialog's submit and resend buttons by comparing the clicked view with the
 * dialog's fields. Submit checks the typed code and starts a SubmitSmsCodeTask. Resend asks
 * SmsCodeRequester for a new SMS, and SmsSendCallback restarts the countdown when that succeeds.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.TextUtils;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.login.SmsCodeRequester;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

final class ButtonClickListener
  implements View.OnClickListener
{
  final RegWaitSmsCodeDialog dialog;

  ButtonClickListener(RegWaitSmsCodeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view)
  {
    // This is a reference comparison, because one listener instance is attached to both action
    // buttons.
    if (this.dialog.submitButton == view)
    {
      if (TextUtils.isEmpty(dialog.codeInput.getText().toString())) {
        dialog.showErrorTip(StringResolver.getString(StringIds.serverret_smscode_empty));
      } else if (this.dialog.phoneNumber != null) {
        DensityUtil.hideSoftInput(this.dialog.activity);
        dialog.progressListener.show("正在注册...");
        new SubmitSmsCodeTask(this.dialog).execute(new Void[0]);
      }

    }
    else if (this.dialog.resendButton == view) {
      new SmsCodeRequester(this.dialog.activity, this.dialog.account).requestSmsCode(this.dialog.phoneNumber, false, false, new SmsSendCallback(this));
    } else if ((this.dialog.closeButton == view) && (this.dialog.callback != null))
      this.dialog.callback.onAction(2, null);
  }
}
