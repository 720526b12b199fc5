package com.syverio.sdk.userinfo;

import com.syverio.userinfo.UserInfo2;

/** Told when the player switched to another account in the switch-user UI. */
public interface SwitchUserCallback {
	void onSwitch(UserInfo2 userInfo);
}
