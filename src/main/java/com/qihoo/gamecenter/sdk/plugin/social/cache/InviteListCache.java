package com.qihoo.gamecenter.sdk.plugin.social.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.qihoo.gamecenter.sdk.common.session.UserSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The last merged invite list, per user (the session's qid) and app key, in preferences; it is valid
 * for 10 minutes.
 */
public final class InviteListCache {
	static final long VALID_MS = 10 * 60 * 1000L;
	private static InviteListCache instance;
	private final SharedPreferences prefs;

	private InviteListCache(Context context) {
		prefs = context.getSharedPreferences("invite_list_cache", Context.MODE_PRIVATE);
	}

	public static synchronized InviteListCache getInstance(Context context) {
		if (instance == null) {
			instance = new InviteListCache(context.getApplicationContext());
		}
		return instance;
	}

	/** True when a list for the session's user and appKey was saved less than 10 minutes ago. */
	public boolean contains(String appKey) {
		appKey = key(appKey);
		long age = System.currentTimeMillis() - prefs.getLong("time_" + appKey, 0);
		return prefs.contains("list_" + appKey) && age >= 0 && age < VALID_MS;
	}

	private static String key(String appKey) {
		return UserSession.getQid() + "_" + appKey;
	}

	public void clear() {
		prefs.edit().clear().commit();
	}

	public void save(List list, String appKey) {
		appKey = key(appKey);
		prefs.edit().putString("list_" + appKey, new JSONArray(list).toString())
				.putLong("time_" + appKey, System.currentTimeMillis()).commit();
	}

	public List<JSONObject> load(String appKey) {
		appKey = key(appKey);
		List<JSONObject> list = new ArrayList<JSONObject>();
		try {
			JSONArray array = new JSONArray(prefs.getString("list_" + appKey, "[]"));
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
		} catch (Exception e) {
		}
		return list;
	}
}
