package com.qihoo.gamecenter.sdk.login;

/**
 * Receives the accounts saved by the 360 service app (ServiceLoginTask); null when the service is
 * not there.
 */
public interface ServiceRequest {
    void onAccounts(String[] accounts);
}
