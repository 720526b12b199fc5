/*
 * Completion hook for the first page load in bindPost; it only closes the shared loading dialog.
 */
package com.qihoo.gamecenter.sdk.support;

import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;

final class HideLoadingCallback
  implements CompletionCallback
{
  final SupportView owner;

  HideLoadingCallback(SupportView owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onComplete()
  {
	  LoadingDialog.INSTANCE.dismiss();
  }
}
