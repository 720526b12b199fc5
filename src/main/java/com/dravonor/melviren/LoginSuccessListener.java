/*
 * Handles a successful UserInfoManager login by passing the user's oid, login id, nickname,
 * profile image URL and SDK-side nickname to native code.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.syverio.sdk.userinfo.LoginSuccessCallback;
import com.syverio.sdk.userinfo.UserInfoManager;
import com.syverio.userinfo.UserInfo2;
import com.dravonor.meetmydragons.JNILib;

import java.util.Objects;

class LoginSuccessListener implements LoginSuccessCallback {
	final MelvirenManager manager;
	
	LoginSuccessListener(MelvirenManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(UserInfo2 userInfo) {
		
		// An oid of 0 is treated as a failed login and reported with errorCodeNoOid instead.
		if(userInfo.getOid() == 0)
			JNILib.nativeHandlePlatformLoginError(MelvirenManager.errorCodeNoOid);	
		else
		{
			// Objects.toString turns a null profile URL or SDK nickname into an empty string.
			JNILib.nativeOnMelvirenLoginSuccess(userInfo.getOid(), UserInfoManager.getInstance().getLoginId(), userInfo.getNickName(),
					Objects.toString(MelvirenSdkInternal.mProfileImgUrl, ""), Objects.toString(KakaoManager.getNickName(), ""));
			Log.i(MelvirenManager.logTag,"oid = "+userInfo.getOid());
		}
	}
}
