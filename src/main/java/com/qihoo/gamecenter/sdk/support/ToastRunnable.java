/*
 * Shows message as a short toast for the owner's activity; showToast posts it to the handler, so
 * worker threads can ask for toasts.
 */
package com.qihoo.gamecenter.sdk.support;

import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.util.Toaster;

final class ToastRunnable
  implements Runnable
{
  final SupportView owner;
  final String message;

  ToastRunnable(SupportView owner, String message)
  {
    this.owner = owner;
    this.message = message;
  }

  public final void run()
  {
    Toaster.show(this.owner.activity, this.message, Toast.LENGTH_SHORT);
  }
}
