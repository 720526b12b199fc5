/*
 * Click handler that calls the owner SetPasswordView's submitPassword only when the clicked view
 * is its submitButton.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;

final class SetPwdButtonClickListener
  implements View.OnClickListener
{
  final SetPasswordView owner;

  SetPwdButtonClickListener(SetPasswordView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.owner.submitButton == view)
      this.owner.submitPassword();
  }
}
