package com.qihoo.gamecenter.sdk.core.module;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;

/**
 * Results that the login screens hand to the host as JSON.
 */
public final class LoginResultCode {
    /** The user closed the login without logging in: the host's cancel result. */
    public static final String CANCELED = ContainerActivity.CANCEL_RESULT;

    private LoginResultCode() {
    }
}
