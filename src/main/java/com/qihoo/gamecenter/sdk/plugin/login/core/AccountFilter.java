package com.qihoo.gamecenter.sdk.plugin.login.core;

/**
 * Accounts kept out of the account lists: the server's temporary "360U" names, which cannot be
 * typed in to log in (the register check refuses them too).
 */
public final class AccountFilter {
    public static boolean isExcluded(String account) {
        return account == null || account.toUpperCase(java.util.Locale.US).startsWith("360U");
    }
}
