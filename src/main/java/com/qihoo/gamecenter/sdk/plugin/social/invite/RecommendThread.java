package com.qihoo.gamecenter.sdk.plugin.social.invite;

/** Fetches the invite dialog text while the list is built; pendingText holds "ok", "no_dialog_show" or "error". */
final class RecommendThread extends Thread {
	final InviteListWorker worker;

	RecommendThread(InviteListWorker worker) {
		this.worker = worker;
	}

	public void run() {
		worker.pendingText = worker.getInviteDlgText();
	}
}
