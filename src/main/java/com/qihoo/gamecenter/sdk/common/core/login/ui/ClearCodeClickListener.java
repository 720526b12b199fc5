/*
 * Click handler that empties the owner ResetPwdView's codeInput and then calls the owner's
 * removeErrorView.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.view.View;

final class ClearCodeClickListener
  implements View.OnClickListener
{
  final ResetPwdView owner;

  ClearCodeClickListener(ResetPwdView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    this.owner.codeInput.setText("");
    this.owner.removeErrorView();
  }
}
