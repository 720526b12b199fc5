package com.qihoo.gamecenter.sdk.plugin.login.account;

/**
 * A saved account: its name and what is stored for its password ("none", "auto" or a 32-char MD5).
 */
public final class AccountEntry {
    public String accountName;
    public String password;

    public AccountEntry(String accountName, String password) {
        this.accountName = accountName;
        this.password = password;
    }
}
