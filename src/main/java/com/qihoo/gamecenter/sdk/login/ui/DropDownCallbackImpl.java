package com.qihoo.gamecenter.sdk.login.ui;

/**
 * A picked account fills the form with what is stored for it; a deleted one is forgotten.
 */
final class DropDownCallbackImpl implements DropDownCallback {
    final LoginInputDialog dialog;

    DropDownCallbackImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSelect(String accountName) {
        dialog.fillStoredAccount(accountName, dialog.loginManager.getAccountManager().getPasswordFor(accountName));
        dialog.updateDropDown(false);
    }

    @Override
    public void onDelete(String accountName) {
        dialog.removeAccount(true, accountName);
    }
}
