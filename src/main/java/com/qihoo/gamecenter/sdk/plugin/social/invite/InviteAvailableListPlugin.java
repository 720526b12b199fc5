package com.qihoo.gamecenter.sdk.plugin.social.invite;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.plugin.social.cache.InviteListCache;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import org.json.JSONObject;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The "invite available list" plugin: the people the player may invite to the game, as
 * {"errno":0,"data":[...]} paged by the intent's "offset" and "limit" extras. A list built in the
 * last minutes for this user (qid) and app key is served from the cache; otherwise a worker
 * merges the server's friends, the device contacts and, when those give nobody, recommended users.
 */
public final class InviteAvailableListPlugin {
	static final Object cacheLock = new Object();

	public void execute(Context context, Intent intent, StringCallback callback) {
		InviteListWorker worker = new InviteListWorker(this, context);
		worker.context = context;
		worker.intent = intent;
		worker.offset = intent.getStringExtra("offset");
		worker.limit = intent.getStringExtra("limit");
		worker.worker = callback;
		worker.phoneNameMap = new HashMap();
		worker.running = true;
		if (worker.hasValidCache()) {
			List<JSONObject> list = InviteListCache.getInstance(context).load(SocialUtils.getAppKey(context, intent));
			worker.postResult("{\"errno\":0,\"data\":" + worker.toJsonArray(list) + "}");
			return;
		}
		worker.fetchThread.start();
		worker.start();
	}

	/** Contacts before recommendations, those not yet invited first, then by nick. */
	static void sortInviteList(InviteAvailableListPlugin plugin, List list) {
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort((List<JSONObject>) list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int c = a.optString("group").compareTo(b.optString("group"));
				if (c == 0) {
					c = a.optInt("is_invited") - b.optInt("is_invited");
				}
				return c != 0 ? c : collator.compare(a.optString("nick"), b.optString("nick"));
			}
		});
	}
}
