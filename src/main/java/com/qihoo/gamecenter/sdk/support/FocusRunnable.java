/*
 * Moves focus to the input field; bindPost posts it 200 ms after putting a draft back.
 */
package com.qihoo.gamecenter.sdk.support;

final class FocusRunnable
  implements Runnable
{
  final SupportView owner;

  FocusRunnable(SupportView owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    this.owner.inputEditText.requestFocus();
  }
}
