package com.qihoo.gamecenter.sdk.plugin.login.tasks;

/**
 * Runs a local token login on its own thread.
 */
public final class LocalTokenLoginRunnable implements Runnable {
    final LocalTokenLogin login;
    final String account;

    public LocalTokenLoginRunnable(LocalTokenLogin login, String account) {
        this.login = login;
        this.account = account;
    }

    @Override
    public void run() {
        login.login(account);
    }
}
