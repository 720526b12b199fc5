/*
 * Makes the given view visible when run; showErrorTip posts it so the error tip appears on a later
 * turn of the view's message queue.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;
import android.widget.TextView;

final class ShowViewRunnable
  implements Runnable
{
  final RegWaitSmsCodeDialog dialog;
  final TextView codeView;

  ShowViewRunnable(RegWaitSmsCodeDialog dialog, TextView codeView)
  {
    this.dialog = dialog;
    this.codeView = codeView;
  }

  @Override
  public final void run()
  {
    this.codeView.setVisibility(View.VISIBLE);
  }
}
