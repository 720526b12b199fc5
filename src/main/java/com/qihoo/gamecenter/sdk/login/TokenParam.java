package com.qihoo.gamecenter.sdk.login;

/**
 * A token login: the account, the temporary token the server gave for it, and an optional new
 * password sent along as the token secret.
 */
public final class TokenParam {
    public final String account;
    public final String token;
    public final String tokenSecret;

    public TokenParam(String account, String token, String newPwd) {
        this.account = account;
        this.token = token;
        this.tokenSecret = newPwd;
    }
}
