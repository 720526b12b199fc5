package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;

final class SetPwdButtonClickListener
  implements View.OnClickListener
{
  final SetPasswordView owner;

  SetPwdButtonClickListener(SetPasswordView paramSetPasswordView)
  {
    this.owner = paramSetPasswordView;
  }

  @Override
  public final void onClick(View paramView)
  {
    // Acts only for the submit button; clicks from any other view are ignored.
    if (this.owner.submitButton == paramView)
      this.owner.submitPassword();
  }
}
