/*
 * Receives the SDK's login result. On success it stores the member number, user id, nickname and
 * profile URL on the manager and passes them, with the second nickname, to the engine; otherwise
 * the engine gets the return code.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.notifier.LoginNotifier.LoginObserver;
import com.melviren.palmplesdk.model.auth.LoginUserInfo;
import com.dravonor.meetmydragons.JNILib;

/** Hands the Melviren SDK's login result to the engine: the member on success, else the return code. */
class LoginHandler implements LoginObserver {
	final MelvirenManager manager;

	LoginHandler(MelvirenManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void update(int returnCode, String returnMessage, LoginUserInfo info) {
		Log.i(MelvirenManager.logTag, "MelvirenManager: LoginObserver:" + returnCode + ":" + returnMessage);
		// Success needs both code 0 and user info, so code 0 with null info reaches the engine as
		// error 0.
		if (returnCode == 0 && info != null) {
			manager.loginOid = info.getMemberNo();
			manager.loginUserId = info.getKakaoUserId();
			manager.loginNickName = info.getNickName();
			manager.loginProfileUrl = info.getProfileImgUrl();
			JNILib.nativeOnMelvirenLoginSuccess(info.getMemberNo(), info.getKakaoUserId(), info.getNickName(),
					info.getProfileImgUrl(), info.getKakaoNickName());
		} else {
			JNILib.nativeHandlePlatformLoginError(returnCode);
		}
	}
}
