package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.activity.ModuleControl;
import com.qihoo.gamecenter.sdk.suspend.remote.RemoteFloatManager;

/** The host's float menu module (function code 1281): fetches and shows the game's float menu. */
public final class FloatMenuModule extends ModuleControl {
	FloatMenu menu;

	public FloatMenuModule(ContainerActivity activity, Intent intent) {
		super(activity, intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// with no menu to show (empty config or offline) the host finishes with a result; a menu
		// that shows takes this stopper over
		RemoteFloatManager.getInstance().setStopper(activity.getPackageName(), new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						activity.onPathResult("{\"errno\":1,\"errmsg\":\"no float menu\"}");
						activity.finish();
					}
				});
			}
		});
		menu = FloatMenu.start(activity);
	}

	@Override
	public void onDestroy() {
		menu.stop();
	}
}
