/*
 * Reacts to the float menu's panel changes and item taps. Panel states record which saved items
 * the user saw, split into the first four and the rest, while a tap checks the network, builds a
 * JSON payload and starts the item's activity in its component package. Items come from the list
 * FloatInitManager saved in RemoteFloatManager.
 */
package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.suspend.common.StatUtil;
import com.qihoo.gamecenter.sdk.suspend.common.connectivity.NetworkChecker;
import com.qihoo.gamecenter.sdk.suspend.config.MenuItem;
import com.qihoo.gamecenter.sdk.suspend.floatmenu.ui.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatmenu.ui.FloatMenuListener;
import com.qihoo.gamecenter.sdk.suspend.remote.RemoteFloatManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class FloatMenuCallback implements FloatMenuListener {

	private Context context;
	private MenuItem menuData;

	public FloatMenuCallback(Context context) {
		this.context = context;
	}

	@Override
	public final void onPanelState(int state) {
		// State 1 records the first four items when more than five are saved, otherwise all of
		// them; seven items record indexes 0 to 3.
		if (1 == state) {
			List<MenuItem> menuData = RemoteFloatManager.getInstance().getFloats();
			if (menuData != null && menuData.size() > 0) {
				int i = 0;
				int j = menuData.size();
				if (j > 5) {
					j = 4;
				}
				while (true) {
					if (i >= j)
						return;
					MenuItem item = menuData.get(i);
					StatUtil.record("360FloatSdk_show_after_click_" + item.type, item.packageName, context);
					i++;
				}
			}
			return;
		}
		// State 4 records from index 4 on, only when more than five are saved; seven items give 4
		// to 6, five items give nothing here.
		if (4 == state) {
			List<MenuItem> menuData = RemoteFloatManager.getInstance().getFloats();
			if (menuData != null && menuData.size() > 0) {
				int n = menuData.size();
				if (n > 5) {
					for (int i = 4;; i++) {
						if (i >= n) {
							return;
						}
						MenuItem item = menuData.get(i);
						StatUtil.record("360FloatSdk_show_after_click_" + item.type, item.packageName, context);
					}
				}
			}
		}
	}

	@Override
	public final void onItemClick(FloatItem floatItem) {
		if (context == null || floatItem == null) {
			return;
		}
		// Only a MenuItem payload carries the data needed to launch.
		if (floatItem.menuItem != null && floatItem.menuItem instanceof MenuItem) {
			menuData = (MenuItem) floatItem.menuItem;
		} else {
			Logger2.log("GameUnionFloatingIconCallbackImpl", "menuData.objParam   is null or not the instance of CurrgameConfigEntity!!");
			return;
		}
		boolean bNetAvailable = NetworkChecker.isAvailable(context);
		// Setting items do nothing and record no click.
		if ("float_setting".equals(menuData.type)) {
			return;
		}
		// Offline, only alarm_clock items go on; the others show a toast and return without a
		// click stat.
		if (!bNetAvailable && !"alarm_clock".equals(menuData.type)) {
			Toast.makeText(context, "网络环境不通，无法使用该功能", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject paramsJsonObj = null;
		try {
			paramsJsonObj = new JSONObject();
			// The payload holds a landscape boolean and the item's params as a nested object, or
			// an empty string when it has none.
			paramsJsonObj.put("screen_orientation", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
			String paramsinfo = menuData.params;
			// If params is not valid JSON the exception is caught and the payload keeps only
			// screen_orientation.
			paramsJsonObj.put("params", (TextUtils.isEmpty(paramsinfo) ? "" : new JSONObject(paramsinfo)));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Logger2.log("GameUnionFloatingIconCallbackImpl", "JSON:[" + paramsJsonObj.toString() + "]");
		try {
			String packageName = menuData.packageName;
			String componentPackage = menuData.componentPackage;
			String activityName = menuData.activityName;
			String json = paramsJsonObj.toString();

			// All three names are needed; if one is empty nothing starts but the click is still
			// recorded.
			if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(componentPackage) && !TextUtils.isEmpty(activityName)) {

				Logger2.log("GameUnionFloatingIconCallbackImpl", "packgename:[" + packageName + "] .activityName:[" + activityName + "] . paramJson:[" + json + "]");

				Intent intent = new Intent();
				// NEW_TASK is needed because the context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("params", json);
				intent.putExtra("pkg_name", packageName);

				intent.setComponent(new ComponentName(componentPackage, activityName));

				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Recorded whether the launch happened, was skipped or threw.
		StatUtil.record("360FloatSdk_click_" + menuData.type, menuData.packageName, context);
	}
}
