/*
 * A click empties the RegisterView's account input, then calls its removeTip.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

final class AccountClearClickListener implements View.OnClickListener {
    final RegisterView view;

    AccountClearClickListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.accountInput.setText("");
        view.removeTip();
    }
}
