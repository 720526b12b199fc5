package com.qihoo.service.client;

import android.content.Context;

/**
 * Stand-in for the client of the 360 phone assistant app's login service (outside app, not
 * available): the app is never installed here, so the service is never connected.
 */
public class ServiceClient {
    public ServiceClient(Context context) {
    }

    public boolean isConnected() {
        return false;
    }
}
