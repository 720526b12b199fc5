package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

/**
 * Declining the contract leaves the form as it is, with the account field focused.
 */
final class ContractCancelListener implements View.OnClickListener {
    final RegisterView view;

    ContractCancelListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.accountInput.requestFocus();
    }
}
