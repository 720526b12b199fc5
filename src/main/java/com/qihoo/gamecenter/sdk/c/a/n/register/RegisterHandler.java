package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.os.Handler;

/**
 * The register view's handler on the UI thread.
 */
final class RegisterHandler extends Handler {
    final RegisterView view;

    RegisterHandler(RegisterView view) {
        this.view = view;
    }
}
