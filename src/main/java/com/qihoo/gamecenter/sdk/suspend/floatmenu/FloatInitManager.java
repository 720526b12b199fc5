/*
 * Fetches the float menu config for a running game and turns it into float items. start builds the
 * request parameters and sends them through a CurrgameConfigTask, whose listener calls back into
 * showFloatWindows. showFloatWindows filters the items, saves them to RemoteFloatManager, hands
 * the shown ones to the FloatShowListener and queues missing icons on a shared two-thread
 * executor. start must run first, because it sets the listener and context that showFloatWindows
 * and submitTasks use.
 */
package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.suspend.common.StatUtil;
import com.qihoo.gamecenter.sdk.suspend.common.PackageUtil;
import com.qihoo.gamecenter.sdk.suspend.common.net.NetTypeUtil;
import com.qihoo.gamecenter.sdk.suspend.common.net.RequestFactory;
import com.qihoo.gamecenter.sdk.suspend.common.net.download.SubmitTaskRunnable;
import com.qihoo.gamecenter.sdk.suspend.common.net.download.TaskCallback;
import com.qihoo.gamecenter.sdk.suspend.common.url.UrlConfig;
import com.qihoo.gamecenter.sdk.suspend.common.device.DeviceInfo;
import com.qihoo.gamecenter.sdk.suspend.common.device.NetworkUtil;
import com.qihoo.gamecenter.sdk.suspend.prefs.FloatPrefs;
import com.qihoo.gamecenter.sdk.suspend.config.CurrgameConfigTask;
import com.qihoo.gamecenter.sdk.suspend.config.MenuItem;
import com.qihoo.gamecenter.sdk.suspend.floatmenu.ui.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatmenu.ui.FloatShowListener;
import com.qihoo.gamecenter.sdk.suspend.localapp.LocalAppFinder;
import com.qihoo.gamecenter.sdk.suspend.localapp.ScreenSize;
import com.qihoo.gamecenter.sdk.suspend.localapp.SdkInfo;
import com.qihoo.gamecenter.sdk.suspend.remote.GameInfo;
import com.qihoo.gamecenter.sdk.suspend.remote.QRemoteService;
import com.qihoo.gamecenter.sdk.suspend.remote.RemoteFloatManager;

import com.qihoo.gamecenter.sdk.suspend.cache.image.FloatCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final public class FloatInitManager {
    
	Context context;
	/**
	 * Kept between start calls so a later call can see whether the previous request is still in
	 * flight.
	 */
	CurrgameConfigTask currConfigTask = null;

	public static int initState = 1;
	
	private FloatShowListener listener;
	/**
	 * Created on the first download and reused for all later ones.
	 */
	private ScheduledExecutorService executor;
    
	TaskCallback configCallback = new ConfigCallbackImpl(this);
	
	/**
	 * Empty URLs are skipped; each other URL becomes one background download.
	 */
	private void submitTasks(ArrayList<String> urls) {
		int size = urls.size();
		for (int i = 0; i < size; i++) {
			if (!TextUtils.isEmpty(urls.get(i))) {
				submitTask(urls.get(i), context);
			}
		}
	}

	public final void start(Context context, GameInfo gameInfo, FloatShowListener listener) {
		// Returns without stopping the float when an argument is missing.
		if (context == null || gameInfo == null || TextUtils.isEmpty(gameInfo.packageName) || listener == null) {
			return;
		}
		this.listener = listener;
		this.context  = context;
		try {
			QRemoteService.init();
			String qid = QRemoteService.getQid(gameInfo.packageName);
			// Without a network the float is stopped at once and no config is requested.
			if(NetworkUtil.isNetworkAvailable(context)){
				if (currConfigTask == null) {
					currConfigTask = new CurrgameConfigTask(context, new InitConfigCallback(this, gameInfo, context));
				} else {
				    CurrgameConfigTask task = currConfigTask;
					// A task whose request was never created counts as idle; otherwise any status
					// but FINISHED means the request is still running.
					boolean isTaskRunning = task.task != null && AsyncTask.Status.FINISHED != task.task.getStatus();
					if (isTaskRunning) {
						// The old task is flagged so its late result is dropped, and the new one
						// reports through RetryInitConfigCallback. If the previous request had
						// finished, the same task and its first listener are reused.
						currConfigTask.cancelled = true;
						currConfigTask = new CurrgameConfigTask(context, new RetryInitConfigCallback(this, gameInfo, context));
					}
				}
							CurrgameConfigTask task = currConfigTask;
							if (!TextUtils.isEmpty(gameInfo.packageName)) {
								task.packageName = gameInfo.packageName;
								String packageName = gameInfo.packageName;
								Map<String, String> params = new HashMap<String, String>();
								params.put("pname", packageName);
								// qid is optional and sent only when the remote service returned
								// one.
								if (!TextUtils.isEmpty(qid)) {
									params.put("qid", qid);
								}
								params.put("vf", "101");
								int versionCode = PackageUtil.getVersionCode(task.context, packageName);
								params.put("vapp", String.valueOf(versionCode));
								params.put("md", DeviceInfo.model);
								params.put("sk", Integer.toString(DeviceInfo.skVersion));
								params.put("m1", DeviceInfo.getDeviceId1(task.context));
								params.put("m2", DeviceInfo.getDeviceId2(task.context));
								ScreenSize screenSize = new ScreenSize(task.context);
								String screenSizeString = screenSize.width + "x" + screenSize.height;
								params.put("s", screenSizeString);
								params.put("nt", String.valueOf(NetTypeUtil.getNetType(task.context)));

								boolean bEnabledGameUnion = FloatPrefs.getGameUnionFlag(task.context);
								params.put("gameunion", String.valueOf(bEnabledGameUnion));

								// Read straight from the FloatPrefs file under the key
								// setGameUnionVersion writes; a missing value is sent as an empty
								// string.
								SharedPreferences pre = task.context.getSharedPreferences("float_sdk_share_preference", Context.MODE_PRIVATE);
								String versionOfCode = pre.getString("com.qihoo.gameunion_verson_code", "");
								params.put("gameunionv", versionOfCode);

								// SDK key and id are sent only when LocalAppFinder finds SDK info
								// for the game.
								SdkInfo sdkInfo = LocalAppFinder.find(task.context, packageName);
								if (sdkInfo != null) {
									params.put("sdkkey", sdkInfo.getSdkKey());
									params.put("sdkid", sdkInfo.getSdkId());
								}
								// The task is passed as receiver so its onFinish gets the
								// response; the returned RequestTask is kept for the running check
								// above.
								task.task = RequestFactory.create(task.context, UrlConfig.url, params, task);
				            }
				}else{
					  RemoteFloatManager.getInstance().stopFloat(gameInfo);
                }
			} catch (RemoteException e) {
				e.printStackTrace();
			}
	}	
	
	public final void submitTask(String url, Context context) {
		if (executor == null) {
			executor = Executors.newScheduledThreadPool(2);
		}
		executor.submit(new SubmitTaskRunnable(context, url, configCallback));
	}

	public final void showFloatWindows(ArrayList<MenuItem> dataList, GameInfo gameInfo, Context context) {
		// No listener or no items stops the float for this game.
		if (listener == null || dataList == null || dataList.size() <= 0 || gameInfo == null || TextUtils.isEmpty(gameInfo.packageName)) {
			RemoteFloatManager.getInstance().stopFloat(gameInfo);
			return;
		}
		List<String> downloadMenuPicUrl = new ArrayList<String>();
		List<FloatItem> viewDataList = new ArrayList<FloatItem>();
		List<MenuItem> menuList = new ArrayList<MenuItem>();
		int size = dataList.size();
		boolean bEnabledGameUnion = FloatPrefs.getGameUnionFlag(context);
		for (int i = 0; i < size; i++) {
			MenuItem tempMenuItem = dataList.get(i);
			// The package name is stamped on every item, since FloatMenuCallback later uses it for
			// launching and stats.
			tempMenuItem.packageName = gameInfo.packageName;
			// Setting items are neither shown, saved nor downloaded.
			if ("float_setting".equals(tempMenuItem.type)) {
				continue;
			}
			
			FloatItem floatData = new FloatItem();
			floatData.position = tempMenuItem.position;
			
			// Every other item is saved, hidden ones included; FloatMenuCallback reads this list
			// back through getFloats.
			RemoteFloatManager.getInstance().recordName(tempMenuItem.activityName);
			menuList.add(tempMenuItem);
			
			// Pressed icons missing from the cache are collected and submitted after the listener
			// has been called.
			if (TextUtils.isEmpty(FloatCache.getInstance().get(tempMenuItem.pressedImageUrl))
					&& !TextUtils.isEmpty(tempMenuItem.pressedImageUrl)) {
				downloadMenuPicUrl.add(tempMenuItem.pressedImageUrl);
			}
			
			String showFlag = dataList.get(i).type;
			// The per-item flag is stored under the item's type and defaults to true.
			boolean isCheckedFloat = context.getSharedPreferences("float_sdk_share_preference", Context.MODE_PRIVATE).getBoolean(showFlag, true); 
			// Same as !union || checked: with game union off every item shows; with it on, an item
			// whose flag is false is hidden.
			if (!bEnabledGameUnion || (bEnabledGameUnion && isCheckedFloat)) {
				floatData.imageUrl = tempMenuItem.imageUrl;
				floatData.menuItem = tempMenuItem;
				floatData.iconType = tempMenuItem.iconType;
				// Normal icons are downloaded right away, but only for shown items not yet cached.
				if (TextUtils.isEmpty(FloatCache.getInstance().get(tempMenuItem.imageUrl))
						&& !TextUtils.isEmpty(tempMenuItem.imageUrl)) {
					submitTask(tempMenuItem.imageUrl, context);
				}
				viewDataList.add(floatData);
				StatUtil.record("360FloatSdk_show_" + tempMenuItem.type, tempMenuItem.packageName, this.context);
			}
		}
		RemoteFloatManager.getInstance().saveFloats(menuList);
		if (listener != null) {
			listener.onShowFloats(viewDataList, gameInfo);
		}
		// Pressed icons are queued last, after each shown item's normal icon.
		if (downloadMenuPicUrl.size() > 0) {
			submitTasks((ArrayList<String>) downloadMenuPicUrl);
		}
	}
	
}
