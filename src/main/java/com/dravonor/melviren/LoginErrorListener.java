/*
 * Reports every login error from UserInfoManager to native code as errorCodeNoNickname, ignoring
 * the message and code it receives.
 */
package com.dravonor.melviren;

import com.syverio.sdk.userinfo.LoginErrorCallback;
import com.dravonor.meetmydragons.JNILib;

class LoginErrorListener implements LoginErrorCallback {

	final MelvirenManager manager;
	
	 LoginErrorListener(MelvirenManager manager)
	 {
		 this.manager = manager;
	 }
	 
	@Override
	public void onError(String message, String code) {
		JNILib.nativeHandlePlatformLoginError(MelvirenManager.errorCodeNoNickname);
	}
}
