package com.qihoo.gamecenter.sdk.plugin.social.invite;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact data synced with the server ({phone md5, qid, nick, newadd}), kept in preferences
 * under "invite_contact_sync"; read only while the "load_contact_cache" switch is on.
 */
final class ContactCache {
	static List<JSONObject> loadAll(Context context) {
		String text = context.getSharedPreferences("invite_contact_sync", Context.MODE_PRIVATE).getString("contacts", null);
		if (text == null) {
			return null;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		try {
			JSONArray array = new JSONArray(text);
			for (int i = 0; i < array.length(); i++) {
				list.add(array.getJSONObject(i));
			}
		} catch (Exception e) {
			return null;
		}
		return list;
	}

	static JSONObject findByPhone(Context context, String phone) {
		List<JSONObject> all = loadAll(context);
		for (int i = 0; all != null && i < all.size(); i++) {
			if (phone.equals(all.get(i).optString("phone"))) {
				return all.get(i);
			}
		}
		return null;
	}
}
