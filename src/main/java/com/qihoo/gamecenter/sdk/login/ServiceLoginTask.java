package com.qihoo.gamecenter.sdk.login;

/**
 * Fetches the accounts saved by the 360 service app; without the service the list is null.
 */
final class ServiceLoginTask extends Thread {
    final LoginExecutor executor;
    final ServiceRequest request;

    ServiceLoginTask(LoginExecutor executor, ServiceRequest request) {
        this.executor = executor;
        this.request = request;
    }

    @Override
    public void run() {
        request.onAccounts(null);
    }
}
