package com.syverio.sdk.userinfo;

/** Told when a platform login found no user for the account (or got no answer), with message and code. */
public interface LoginErrorCallback {
	void onError(String message, String code);
}
