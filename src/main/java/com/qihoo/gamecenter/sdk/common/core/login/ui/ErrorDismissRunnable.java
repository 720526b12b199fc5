package com.qihoo.gamecenter.sdk.common.core.login.ui;

/**
 * Clears the owner's error display whenever it is run.
 */
final class ErrorDismissRunnable
  implements Runnable
{
  final ResetPwdView owner;

  ErrorDismissRunnable(ResetPwdView paramResetPwdView)
  {
    this.owner = paramResetPwdView;
  }

  @Override
  public final void run()
  {
    this.owner.dismissError();
  }
}
