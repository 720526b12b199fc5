package com.qihoo.gamecenter.sdk.plugin.social.invite;

/** Reads the device contacts, then joins the merge. */
final class ContactsThread extends Thread {
	final InviteListWorker worker;

	ContactsThread(InviteListWorker worker) {
		this.worker = worker;
	}

	public void run() {
		InviteListWorker.loadLocalContacts(worker, worker.phoneNameMap);
		InviteListWorker.mergeResults(worker);
	}
}
