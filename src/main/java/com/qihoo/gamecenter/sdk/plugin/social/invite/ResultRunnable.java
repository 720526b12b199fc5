package com.qihoo.gamecenter.sdk.plugin.social.invite;

/** Hands the list to the caller's callback on the worker's handler thread. */
final class ResultRunnable implements Runnable {
	final InviteListWorker worker;
	final String result;

	ResultRunnable(InviteListWorker worker, String result) {
		this.worker = worker;
		this.result = result;
	}

	public void run() {
		worker.worker.onResult(result);
	}
}
