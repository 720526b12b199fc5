/*
 * Forwards user-info change notices from the SDK to native code as a nickname change for
 * manager.loginUserId. A null nickname becomes an empty string, and the birthday argument is not
 * passed on.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.notifier.ChangeUserInfoNotifier.ChangeUserInfoObserver;
import com.dravonor.meetmydragons.JNILib;

class ChangeUserInfoHandler implements ChangeUserInfoObserver {
	final MelvirenManager manager;
	
	ChangeUserInfoHandler(MelvirenManager manager)
	{
		this.manager = manager;
	}
	@Override
	public void update(String nickName, String birthday) {
		Log.i(MelvirenManager.logTag,"MelvirenManager: ChangeUserInfoObserver:"+manager.loginUserId+":"+nickName);
		JNILib.nativeOnMelvirenNicknameChanged(manager.loginUserId,nickName==null?"":nickName);
	}

}
