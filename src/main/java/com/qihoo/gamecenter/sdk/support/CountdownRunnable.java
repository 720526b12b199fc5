/*
 * Each run handles one tick of a chain kept in owner.countdown, then posts a fresh instance onto
 * the send button to run one second later.
 */
package com.qihoo.gamecenter.sdk.support;

// Locks the send controls for five seconds, updating the button label once a second.
final class CountdownRunnable
  implements Runnable
{
  final SupportView owner;

  CountdownRunnable(SupportView owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    // Ticks run from 0 to 4. At 0 both controls are disabled and the label reads 5s, and at 4 it
    // reads 1s. The run one second later sees 5, resets the counter to 0 and restores the
    // controls.
    if (this.owner.countdown >= 5)
    {
      this.owner.countdown = 0;
      this.owner.sendButton.setText("发送");
      this.owner.sendButton.setEnabled(true);
      this.owner.inputEditText.setEnabled(true);
    }
    else
    {
      if (this.owner.countdown == 0)
      {
        this.owner.sendButton.setEnabled(false);
        this.owner.inputEditText.setEnabled(false);
      }
      this.owner.sendButton.setText(5 - this.owner.countdown + "s");
      this.owner.countdown = (1 + this.owner.countdown);
      this.owner.sendButton.postDelayed(new CountdownRunnable(this.owner), 1000L);
    }
  }
}
