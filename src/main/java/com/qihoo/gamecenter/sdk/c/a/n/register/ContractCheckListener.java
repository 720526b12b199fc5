/*
 * The accept action of the contract prompt: it marks the contract as agreed and registers right
 * away.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

/**
 * Accepting the contract ticks its box and registers.
 */
final class ContractCheckListener implements View.OnClickListener {
    final RegisterView view;

    ContractCheckListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The box is ticked before register(view) is called, so the registration runs with the
        // contract already checked.
        view.contractCheckBox.setChecked(true);
        RegisterView.register(view);
    }
}
