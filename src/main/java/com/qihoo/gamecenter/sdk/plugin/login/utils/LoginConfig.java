package com.qihoo.gamecenter.sdk.plugin.login.utils;

/**
 * Build-time login mode flags: social mode keeps the full session, save-account-only mode keeps
 * only the account name.
 */
public final class LoginConfig {
    public static boolean isSocial = false;
    public static boolean isSaveAccountOnly = false;
}
