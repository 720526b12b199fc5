package com.dravonor.melviren;

import android.util.Log;

import com.syverio.sdk.userinfo.LoginSuccessCallback;
import com.syverio.userinfo.UserInfo2;
import com.dravonor.meetmydragons.JNILib;

class LoginSuccessListener implements LoginSuccessCallback {
	final MelvirenManager manager;
	
	LoginSuccessListener(MelvirenManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(UserInfo2 userInfo) {
		
		if(userInfo.getOid() == 0)
			JNILib.nativeHandlePlatformLoginError(MelvirenManager.errorCodeNoOid);	
		else
		{
			JNILib.nativeOnMelvirenLoginSuccess(userInfo.getOid(), "testuser", userInfo.getNickName(), "mProfileImgUrl", "mKakaoNick");
			Log.i(MelvirenManager.logTag,"oid = "+userInfo.getOid());
		}
	}
}
