package com.qihoo.gamecenter.sdk.login.ui;

/**
 * One countdown step. tickCountdown posts the next step itself.
 */
final class CountdownRunnable
  implements Runnable
{
  final RegWaitSmsCodeDialog dialog;

  CountdownRunnable(RegWaitSmsCodeDialog paramRegWaitSmsCodeDialog)
  {
    this.dialog = paramRegWaitSmsCodeDialog;
  }

  @Override
  public final void run()
  {
    this.dialog.tickCountdown();
  }
}
