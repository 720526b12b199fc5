package com.qihoo.gamecenter.sdk.e.dialog;

import android.view.View;

import java.util.Map;

import com.qihoo.stat.Statistics;

/**
 * Close button handler. It dismisses without cancelling, so the callback gets onDismiss but not
 * onCancel.
 */
final class CloseClickListener implements View.OnClickListener
{
    final PayFloat owner;
    
    CloseClickListener(final PayFloat owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        Statistics.onEvent("360sdk_pay_dialog_close_button_click", (Map)null);
        // Uses the default code, which replaces any earlier requestCode.
        this.owner.dismissWithCode(65285);
    }
}
