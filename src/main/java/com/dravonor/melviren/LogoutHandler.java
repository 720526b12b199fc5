/*
 * Logs each logout notification from the SDK and passes its return code and message unchanged to
 * native code.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.notifier.LogoutNotifier.LogoutObserver;
import com.dravonor.meetmydragons.JNILib;

class LogoutHandler implements LogoutObserver{
	final MelvirenManager manager;
	
	LogoutHandler(MelvirenManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void update(final int returnCode, final String returnMessage) {
		Log.v(MelvirenManager.logTag,"MelvirenManager:LogoutObserver.update() : "+returnCode+":"+returnMessage);
	
		JNILib.nativeOnMelvirenLogout(returnCode,returnMessage);
	}
}
