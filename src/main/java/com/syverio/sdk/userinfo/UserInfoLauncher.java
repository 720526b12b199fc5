package com.syverio.sdk.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** The channel's account screen: shows the account the game is logged in with, and opens the switch-user UI. */
public class UserInfoLauncher {
	private static final UserInfoLauncher instance = new UserInfoLauncher();

	public static UserInfoLauncher getInstance() {
		return instance;
	}

	public void show(Activity activity) {
		final UserInfoManager m = UserInfoManager.getInstance();
		new AlertDialog.Builder(activity).setTitle("账号")
				.setMessage("账号: " + m.getLoginId() + " (" + m.getLoginType() + ")")
				.setPositiveButton("确定", null)
				.setNegativeButton("切换账号", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						m.showUserSwitch();
					}
				}).show();
	}
}
