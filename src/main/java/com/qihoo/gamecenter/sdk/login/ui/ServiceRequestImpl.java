package com.qihoo.gamecenter.sdk.login.ui;

import com.qihoo.gamecenter.sdk.login.ServiceRequest;

/**
 * Merges the accounts saved by the 360 service app into the drop-down.
 */
final class ServiceRequestImpl implements ServiceRequest {
    final LoginInputDialog dialog;

    ServiceRequestImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAccounts(String[] accounts) {
        if (accounts != null) {
            dialog.updateAccountList(dialog.loginManager.filterRemoteAccounts(accounts));
        }
    }
}
