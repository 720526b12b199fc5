/*
 * The register button: each tap calls RegisterView.register with the owning view.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final RegisterView view;

    RegisterClickListener(RegisterView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        RegisterView.register(view);
    }
}
