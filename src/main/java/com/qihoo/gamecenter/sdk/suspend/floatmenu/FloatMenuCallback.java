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

	public FloatMenuCallback(Context paramContext) {
		context = paramContext;
	}

	@Override
	public final void onPanelState(int paramInt) {
		if (1 == paramInt) {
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
					MenuItem localCurrgameConfigEntity = menuData.get(i);
					StatUtil.record("360FloatSdk_show_after_click_" + localCurrgameConfigEntity.type, localCurrgameConfigEntity.packageName, context);
					i++;
				}
			}
			return;
		}
		if (4 == paramInt) {
			List<MenuItem> menuData2 = RemoteFloatManager.getInstance().getFloats();
			if (menuData2 != null && menuData2.size() > 0) {
				int m = 4;
				int n = menuData2.size();
				if (n > 5) {
					for (int i1 = m;; i1++) {
						if (i1 >= n) {
							return;
						}
						MenuItem localCurrgameConfigEntity2 = menuData2.get(i1);
						StatUtil.record("360FloatSdk_show_after_click_" + localCurrgameConfigEntity2.type, localCurrgameConfigEntity2.packageName, context);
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
		if (floatItem.menuItem != null && floatItem.menuItem instanceof MenuItem) {
			menuData = (MenuItem) floatItem.menuItem;
		} else {
			Logger2.log("GameUnionFloatingIconCallbackImpl", "menuData.objParam   is null or not the instance of CurrgameConfigEntity!!");
			return;
		}
		boolean bNetAvailable = NetworkChecker.isAvailable(context);
		if ("float_setting".equals(menuData.type)) {
			return;
		}
		if (!bNetAvailable && !"alarm_clock".equals(menuData.type)) {
			Toast.makeText(context, "网络环境不通，无法使用该功能", Toast.LENGTH_SHORT).show();
			return;
		}
		JSONObject paramsJsonObj = null;
		try {
			paramsJsonObj = new JSONObject();
			paramsJsonObj.put("screen_orientation", context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
			String paramsinfo = menuData.params;
			paramsJsonObj.put("params", (TextUtils.isEmpty(paramsinfo) ? "" : new JSONObject(paramsinfo)));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		Logger2.log("GameUnionFloatingIconCallbackImpl", "JSON:[" + paramsJsonObj.toString() + "]");
		try {
			String paramPackageName = menuData.packageName;
			String paramComponentPackage = menuData.componentPackage;
			String paramActivityName = menuData.activityName;
			String paramJson = paramsJsonObj.toString();

			if (!TextUtils.isEmpty(paramPackageName) && !TextUtils.isEmpty(paramComponentPackage) && !TextUtils.isEmpty(paramActivityName)) {

				Logger2.log("GameUnionFloatingIconCallbackImpl", "packgename:[" + paramPackageName + "] .activityName:[" + paramActivityName + "] . paramJson:[" + paramJson + "]");

				Intent intent = new Intent();
				intent.addFlags(268435456);
				intent.putExtra("params", paramJson);
				intent.putExtra("pkg_name", paramPackageName);

				intent.setComponent(new ComponentName(paramComponentPackage, paramActivityName));

				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		StatUtil.record("360FloatSdk_click_" + menuData.type, menuData.packageName, context);
	}
}
