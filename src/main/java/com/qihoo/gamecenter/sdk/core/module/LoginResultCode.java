package com.qihoo.gamecenter.sdk.core.module;

/**
 * Results that the login screens hand to the host as JSON.
 */
public final class LoginResultCode {
    /** The user closed the login without logging in. */
    public static final String CANCELED = "{\"errno\":-1, \"errmsg\":\"cancel\"}";

    private LoginResultCode() {
    }
}
