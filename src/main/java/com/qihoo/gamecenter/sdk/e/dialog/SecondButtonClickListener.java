package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

/**
 * The caller's listener runs first; the dialog then closes only while the bar is visible.
 */
final class SecondButtonClickListener implements View.OnClickListener
{
    final ButtonBar buttonBar;
    final View.OnClickListener listener;
    
    SecondButtonClickListener(final ButtonBar buttonBar, final View.OnClickListener listener) {
        this.buttonBar = buttonBar;
        this.listener = listener;
    }
    
    @Override
    public final void onClick(final View view) {
        if (this.listener != null) {
            this.listener.onClick(view);
        }
        // Hiding the bar inside the listener keeps the dialog open.
        if (this.buttonBar.getVisibility() == View.VISIBLE) {
            this.buttonBar.dialog.dismiss();
        }
    }
}
