/*
 * Handles the result of MelvirenManager's nickname check. A null result is reported as
 * errorCodeNetworkConfig, and a nonzero result code as errorCodeLoginFailed. On code 0, it copies
 * the login id into the manager, maps login type "r" to "RAND" and anything else to "USER", and
 * requests an oid.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.syverio.sdk.userinfo.NicknameCheckCallback;
import com.syverio.sdk.userinfo.UserInfoManager;
import com.syverio.userinfo.UserInfo2;
import com.dravonor.meetmydragons.JNILib;

class NicknameCheckListener  implements NicknameCheckCallback {
	final MelvirenManager manager;
	
	NicknameCheckListener(MelvirenManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onResult(UserInfo2 userInfo) {
		
		if(userInfo == null)
		{
			Log.i(MelvirenManager.logTag,"网络配置错误");
			JNILib.nativeHandlePlatformLoginError(MelvirenManager.errorCodeNetworkConfig);
			return;
		}
			
		int state = userInfo.getResultCode();
		if(state != 0)
		{
			Log.i(MelvirenManager.logTag,"昵称已存在");
			JNILib.nativeHandlePlatformLoginError(MelvirenManager.errorCodeLoginFailed);
		}
		else
		{
			manager.loginId = UserInfoManager.getInstance().getLoginId();
			manager.loginIdType = "r".equals(UserInfoManager.getInstance().getLoginType()) ? "RAND" : "USER";
			manager.requestGenOid();
		}
	}
}
