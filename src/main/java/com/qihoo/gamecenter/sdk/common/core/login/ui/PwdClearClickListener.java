/*
 * Click handler that empties the owner ResetPwdView's pwdInput and then calls the owner's
 * removeErrorView.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;

final class PwdClearClickListener
  implements View.OnClickListener
{
  final ResetPwdView owner;

  PwdClearClickListener(ResetPwdView owner)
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
