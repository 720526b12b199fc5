/*
 * Passes the nickname of the account the user switched to straight to native code; the manager
 * reference is kept but not read here.
 */
package com.dravonor.melviren;

import com.syverio.sdk.userinfo.SwitchUserCallback;
import com.syverio.userinfo.UserInfo2;
import com.dravonor.meetmydragons.JNILib;

class SwitchUserListener implements SwitchUserCallback {
	final MelvirenManager manager;
	
	SwitchUserListener(MelvirenManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onSwitch(UserInfo2 userInfo) {
		JNILib.nativeSwitchUser(userInfo.getNickName());
	}
}
