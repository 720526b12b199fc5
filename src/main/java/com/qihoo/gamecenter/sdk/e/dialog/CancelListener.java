package com.qihoo.gamecenter.sdk.e.dialog;

import android.content.DialogInterface;

/**
 * Runs when the dialog is cancelled. Reports the current requestCode and the container.
 */
final class CancelListener implements DialogInterface.OnCancelListener
{
    final PayFloat owner;
    
    CancelListener(final PayFloat owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        // With no callback set, cancellation is not reported.
        if (this.owner.callback != null) {
            this.owner.callback.onCancel(this.owner.requestCode, this.owner.container);
        }
    }
}
