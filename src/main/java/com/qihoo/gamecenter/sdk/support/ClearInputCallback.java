/*
 * Finishes a successful send once its reload is done: it closes the shared loading dialog and
 * empties the input, which also disables the send button through InputTextWatcher.
 */
package com.qihoo.gamecenter.sdk.support;

import com.qihoo.gamecenter.sdk.module.dialog.LoadingDialog;

final class ClearInputCallback
  implements CompletionCallback
{
  final SendReplyTask task;

  ClearInputCallback(SendReplyTask task)
  {
    this.task = task;
  }

  @Override
  public final void onComplete()
  {
    LoadingDialog.INSTANCE.dismiss();
    this.task.owner.inputEditText.setText("");
  }
}
