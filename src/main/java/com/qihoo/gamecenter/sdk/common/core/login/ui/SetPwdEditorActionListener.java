package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

final class SetPwdEditorActionListener
  implements TextView.OnEditorActionListener
{
  final SetPasswordView owner;

  SetPwdEditorActionListener(SetPasswordView paramSetPasswordView)
  {
    this.owner = paramSetPasswordView;
  }

  @Override
  public final boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    // Done (6) or an unspecified action (0, e.g. Enter) submits, but only when a password is
    // typed.
    if (((paramInt == 6) || (paramInt == 0)) && (!TextUtils.isEmpty(this.owner.pwdInput.getText().toString())))
    {
      this.owner.submitPassword();
    }
    // Returning false lets the default editor handling still run.
    return false;
  }
}
