package com.qihoo.gamecenter.sdk.plugin.social.invite;

import android.net.Uri;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import org.json.JSONObject;

/**
 * Fetches the player's friends and invited friends from the social server
 * (GET http://social.example/social/friends.json?token=&appkey=), then joins the merge. A failed
 * request leaves an error reply, which the merge hands on as it is.
 */
final class FetchThread extends Thread {
	final InviteListWorker worker;

	FetchThread(InviteListWorker worker) {
		this.worker = worker;
	}

	public void run() {
		String url = "http://social.example/social/friends.json?token=" + Uri.encode(String.valueOf(UserSession.getToken()))
				+ "&appkey=" + Uri.encode(SocialUtils.getAppKey(worker.context, worker.intent));
		try {
			worker.serverResult = new JSONObject(SocialUtils.parseRelationshipResult("friends", worker.context,
					HttpClient2.get(worker.context, url), "", url).decoded);
		} catch (Exception e) {
			worker.serverResult = new JSONObject();
			try {
				worker.serverResult.put("errno", -1).put("errmsg", "network error");
			} catch (Exception ignored) {
			}
		}
		InviteListWorker.mergeResults(worker);
	}
}
