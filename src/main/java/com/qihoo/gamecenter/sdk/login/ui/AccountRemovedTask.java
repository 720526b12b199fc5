package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

/**
 * After an account is deleted: the drop-down shows the rest (or goes away with the last one) and
 * a form that still holds the deleted account is cleared.
 */
final class AccountRemovedTask implements Runnable {
    final LoginInputDialog dialog;
    final String accountName;

    AccountRemovedTask(LoginInputDialog dialog, String accountName) {
        this.dialog = dialog;
        this.accountName = accountName;
    }

    @Override
    public void run() {
        if (dialog.loginManager.getAccountManager().mergedAccounts.isEmpty()) {
            dialog.accountAdapter.setData(new String[0], null);
        } else {
            dialog.loadAccountList();
        }
        if (accountName.equals(dialog.getAccountText())) {
            dialog.accountInput.setText("");
            dialog.pwdInput.setText("");
            dialog.pwdStored = false;
            dialog.clearNameView.setVisibility(View.GONE);
        }
        dialog.updateDropDown(dialog.dropDownShown);
    }
}
