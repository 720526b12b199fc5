/*
 * tickCountdown posts this one second ahead, so each run moves the resend countdown on by one
 * step.
 */
package com.qihoo.gamecenter.sdk.login.ui;

final class CountdownRunnable
  implements Runnable
{
  final RegWaitSmsCodeDialog dialog;

  CountdownRunnable(RegWaitSmsCodeDialog dialog)
  {
    this.dialog = dialog;
  }

  @Override
  public final void run()
  {
    this.dialog.tickCountdown();
  }
}
