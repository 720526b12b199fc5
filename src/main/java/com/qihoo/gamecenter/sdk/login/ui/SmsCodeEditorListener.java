/*
 * Submits the SMS code from the keyboard's Done action, or from an unspecified action, by the same
 * path as the submit button: hide the keyboard, show progress, then start SubmitSmsCodeTask.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

final class SmsCodeEditorListener
  implements TextView.OnEditorActionListener
{
  final RegWaitSmsCodeDialog dialog;

  SmsCodeEditorListener(RegWaitSmsCodeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
  {
    if ((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
      // With an empty code, the keyboard action does nothing, whereas the submit button shows an
      // empty-code tip.
      if (!TextUtils.isEmpty(dialog.codeInput.getText().toString()))
      {
        if (TextUtils.isEmpty(dialog.codeInput.getText().toString())) {
          dialog.showErrorTip(StringResolver.getString(StringIds.serverret_smscode_empty));
        } else if (this.dialog.phoneNumber != null) {
          DensityUtil.hideSoftInput(this.dialog.activity);
          dialog.progressListener.show("正在注册...");
          new SubmitSmsCodeTask(this.dialog).execute(new Void[0]);
        }
      }
    }
    // Returning false leaves the action unconsumed, so the default IME handling for it still runs.
    return false;
  }
}
