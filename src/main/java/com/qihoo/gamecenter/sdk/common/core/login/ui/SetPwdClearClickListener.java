package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;

final class SetPwdClearClickListener
  implements View.OnClickListener
{
  final SetPasswordView owner;

  SetPwdClearClickListener(SetPasswordView paramSetPasswordView)
  {
    this.owner = paramSetPasswordView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // setText("") also fires SetPwdInputWatcher, which hides the icon and resets the button label.
    this.owner.pwdInput.setText("");
    this.owner.removeErrorView();
  }
}
