package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

final class PwdEditorActionListener
  implements TextView.OnEditorActionListener
{
  final ResetPwdView owner;

  PwdEditorActionListener(ResetPwdView paramResetPwdView)
  {
    this.owner = paramResetPwdView;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Done (6) or an unspecified action (0, e.g. Enter) submits, but only when a password is
    // typed.
    if (((paramInt == 6) || (paramInt == 0)) && (!TextUtils.isEmpty(this.owner.pwdInput.getText().toString())))
    {
      ResetPwdView.submitNewPwd(this.owner);
    }
    // Returning false lets the default editor handling still run.
    return false;
  }
}
