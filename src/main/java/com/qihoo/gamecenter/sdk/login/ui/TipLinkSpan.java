package com.qihoo.gamecenter.sdk.login.ui;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The links in the find-password tips: in the hint under the account it registers the typed
 * name, in the service tip it opens the customer-service page (action 10).
 */
final class TipLinkSpan extends ClickableSpan {
    final FindPasswordView dialog;

    TipLinkSpan(FindPasswordView dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View widget) {
        if (widget == dialog.checkTipView) {
            FindPasswordView.startRegister(dialog, dialog.usernameInput.getText().toString());
        } else {
            dialog.callback.onAction(10, null);
        }
    }
}
