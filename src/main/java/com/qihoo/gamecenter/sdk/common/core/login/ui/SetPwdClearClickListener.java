/*
 * Click handler for SetPasswordView's clear icon that empties pwdInput and then removes the error
 * row.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;

final class SetPwdClearClickListener
  implements View.OnClickListener
{
  final SetPasswordView owner;

  SetPwdClearClickListener(SetPasswordView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.pwdInput.setText("");
    this.owner.removeErrorView();
  }
}
