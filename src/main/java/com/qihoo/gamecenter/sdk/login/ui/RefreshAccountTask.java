package com.qihoo.gamecenter.sdk.login.ui;

/**
 * Refills the drop-down and the form after the account list was rebuilt.
 */
final class RefreshAccountTask implements Runnable {
    final LoginInputDialog dialog;

    RefreshAccountTask(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.loadAccountList();
        dialog.restoreLastAccount();
    }
}
