package com.qihoo.gamecenter.sdk.common.session;

/**
 * The kind of an account name: 1 e-mail, 2 phone number (1 and 10 more digits), 0 user name.
 */
public final class AccountTypeUtils {
    public static int getType(String account) {
        if (account == null) {
            return 0;
        }
        if (account.indexOf('@') > 0) {
            return 1;
        }
        return account.matches("1\\d{10}") ? 2 : 0;
    }
}
