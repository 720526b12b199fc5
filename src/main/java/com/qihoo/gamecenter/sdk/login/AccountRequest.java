package com.qihoo.gamecenter.sdk.login;

/**
 * Receives what the account server knows about one account (AccountLoginTask).
 */
public interface AccountRequest {
    void onAccountResult(String account, String result);
}
