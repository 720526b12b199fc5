package com.qihoo.gamecenter.sdk.plugin.login.tasks;

/**
 * Runs a guide check for one account on its own thread.
 */
public final class GuideCheckRunnable implements Runnable {
    final GuideCheckTask task;
    final String account;

    public GuideCheckRunnable(GuideCheckTask task, String account) {
        this.task = task;
        this.account = account;
    }

    @Override
    public void run() {
        task.check(account);
    }
}
