/*
 * Logs each unregister notification from the SDK and notifies native code only when the code is 0;
 * any other code is just logged.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.notifier.UnregisterNotifier.UnregisterObserver;
import com.dravonor.meetmydragons.JNILib;

class UnregisterHandler implements UnregisterObserver {
	final MelvirenManager manager;
	
	UnregisterHandler(MelvirenManager manager)
	{
		this.manager = manager;
	} 
	 @Override
	 public void update(int code, String message)
	 {
		 Log.d(MelvirenManager.logTag, "UnregisterObserver update() returnCode = " + code + " , returnMessage = " + message);
		 if(code == 0)
		 {
			 JNILib.nativeOnMelvirenUnregister();
		 }
	 }
}
