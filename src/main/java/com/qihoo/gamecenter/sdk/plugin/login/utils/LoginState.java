/*
 * Holds one in-progress flag: begin sets it, end and reset both clear it, and isLogging reads it;
 * access is not synchronized.
 */
package com.qihoo.gamecenter.sdk.plugin.login.utils;

/**
 * Whether a login is in progress.
 */
public final class LoginState {
    private boolean logging = false;

    public void begin() {
        logging = true;
    }

    public void end() {
        logging = false;
    }

    public boolean isLogging() {
        return logging;
    }

    public void reset() {
        logging = false;
    }
}
