package com.qihoo.gamecenter.sdk.e.dialog;

/**
 * Posted by dismissDelayed. Uses the default request code.
 */
final class DismissRunnable implements Runnable
{
    final PayFloat owner;
    
    DismissRunnable(final PayFloat owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        this.owner.dismissWithCode(65285);
    }
}
