package com.qihoo.gamecenter.sdk.e.dialog;

import android.content.DialogInterface;

/**
 * Reports every dismissal except one that follows PayFloat.dismiss.
 */
final class DismissListener implements DialogInterface.OnDismissListener
{
    final PayFloat owner;
    
    DismissListener(final PayFloat owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        if (this.owner.notifyOnDismiss && this.owner.callback != null) {
            this.owner.callback.onDismiss(this.owner.requestCode, this.owner.container, this.owner.canceled);
        }
        // Reset on every dismissal, so the mute set by dismiss lasts for one dismissal only.
        this.owner.notifyOnDismiss = true;
    }
}
