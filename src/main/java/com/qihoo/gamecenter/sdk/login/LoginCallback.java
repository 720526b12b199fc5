package com.qihoo.gamecenter.sdk.login;

/**
 * Set on LoginLogic by whoever drives a login; LoginLogic only keeps it.
 */
public interface LoginCallback {
}
