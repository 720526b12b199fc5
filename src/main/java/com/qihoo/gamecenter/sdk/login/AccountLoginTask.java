package com.qihoo.gamecenter.sdk.login;

/**
 * Asks the account server about one account and hands the reply to the request.
 */
final class AccountLoginTask extends Thread {
    final LoginExecutor executor;
    final String account;
    final AccountRequest request;

    AccountLoginTask(LoginExecutor executor, String account, AccountRequest request) {
        this.executor = executor;
        this.account = account;
        this.request = request;
    }

    @Override
    public void run() {
        request.onAccountResult(account, AccountApi.get(AccountApi.url(executor.context, "checkname", "account", account)));
    }
}
