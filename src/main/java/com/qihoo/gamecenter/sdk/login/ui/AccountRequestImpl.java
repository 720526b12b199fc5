/*
 * Writes what the account server reports for an account to the debug log and changes nothing on
 * the dialog.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.login.AccountRequest;

/**
 * Logs what the account server reports about an account.
 */
final class AccountRequestImpl implements AccountRequest {
    final LoginInputDialog dialog;

    AccountRequestImpl(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAccountResult(String account, String result) {
        // Account and result are joined into one line; a null result prints as "null".
        Logger2.log("LoginModule.", "LoginInputDialog", "account " + account + ": " + result);
    }
}
