package com.qihoo.gamecenter.sdk.support;

import com.qihoo.gamecenter.sdk.common.util.Toaster;

final class ToastRunnable
  implements Runnable
{
  final SupportView owner;
  final String message;

  ToastRunnable(SupportView paramSupportView, String paramString)
  {
    this.owner = paramSupportView;
    this.message = paramString;
  }

  public final void run()
  {
    // Runs on the handler's thread, so callers on any thread can show a toast.
    Toaster.show(this.owner.activity, this.message, 0);
  }
}
