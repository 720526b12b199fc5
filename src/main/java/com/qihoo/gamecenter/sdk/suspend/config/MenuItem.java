/*
 * Parses the float-menu config reply into MenuItem entries, one for each element of data, in array
 * order.
 */
package com.qihoo.gamecenter.sdk.suspend.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One entry of the float-menu config: {"errno":0,"data":[{"type","position","activity_name",
 * "component_package","image_url","pressed_image_url","icon_type","params":{..}}]}.
 */
public final class MenuItem {
	public String type;
	public int position;
	public String activityName;
	public String componentPackage;
	public String imageUrl;
	public String pressedImageUrl;
	public int iconType;
	public String params;
	/**
	 * parse never sets packageName.
	 */
	public String packageName;

	/** The entries of a config reply; null when errno is not 0 or the text is not such a reply. */
	public static ArrayList<MenuItem> parse(String json) {
		try {
			JSONObject root = new JSONObject(json);
			// A missing errno reads as -1, so a reply without one is rejected the same way as an
			// error reply.
			if (root.optInt("errno", -1) != 0) {
				return null;
			}
			JSONArray data = root.getJSONArray("data");
			ArrayList<MenuItem> list = new ArrayList<MenuItem>();
			for (int i = 0; i < data.length(); i++) {
				JSONObject o = data.getJSONObject(i);
				MenuItem item = new MenuItem();
				item.type = o.optString("type");
				// An entry without a position takes its index in data; for example, the third
				// entry gets 2.
				item.position = o.optInt("position", i);
				item.activityName = o.optString("activity_name");
				item.componentPackage = o.optString("component_package");
				item.imageUrl = o.optString("image_url");
				item.pressedImageUrl = o.optString("pressed_image_url");
				item.iconType = o.optInt("icon_type");
				JSONObject p = o.optJSONObject("params");
				// params is kept as JSON text, or "" when it is absent or not an object.
				item.params = p == null ? "" : p.toString();
				list.add(item);
			}
			return list;
		} catch (Exception e) {
			return null;
		}
	}
}
