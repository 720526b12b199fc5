/*
 * Runnable that, when run, calls dismissError on its ResetPwdView.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

final class ErrorDismissRunnable
  implements Runnable
{
  final ResetPwdView owner;

  ErrorDismissRunnable(ResetPwdView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    this.owner.dismissError();
  }
}
