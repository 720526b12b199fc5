package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;

final class PwdClearClickListener
  implements View.OnClickListener
{
  final ResetPwdView owner;

  PwdClearClickListener(ResetPwdView paramResetPwdView)
  {
    this.owner = paramResetPwdView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // setText("") also fires the watchers, which hide the clear icon.
    this.owner.pwdInput.setText("");
    this.owner.removeErrorView();
  }
}
