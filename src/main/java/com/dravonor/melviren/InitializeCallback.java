/*
 * Receives the SDK initialization result and sets the shared MelvirenManager.sdkInitialized flag,
 * which getConfigValue also reads.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.MelvirenSdk.OnInitializeCallback;

class InitializeCallback implements OnInitializeCallback {
	final MelvirenManager manager;
	
	InitializeCallback(MelvirenManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void onSuccess(final int returnCode, final String returnMessage) {
		Log.i(MelvirenManager.logTag,"MelvirenManager::SUCCESS to melviren SDK initialization :"+returnCode+":"+ returnMessage);
		// Return code 0 marks the SDK ready and starts the SDK login on the manager's context.
		// Code -1 marks it ready without logging in, and any other success code changes nothing.
		if (returnCode == 0) {
			MelvirenManager.sdkInitialized = true;
			manager.sdk.login(manager.context);
		} else if (returnCode == -1) {
			MelvirenManager.sdkInitialized = true;
			Log.i(MelvirenManager.logTag, "nativeOnMelvirenLoginSuccess");
		}
	}

	

	@Override
	public void onFail(final int returnCode, final  String returnMessage) {
		Log.e(MelvirenManager.logTag,"MelvirenManager:FAILED to melviren SDK initialization:"+returnCode+":"+returnMessage);
				
		// Failure sets the flag as well, so getConfigValue then depends only on whether configInfo
		// has loaded.
		MelvirenManager.sdkInitialized = true;
		
		Log.i(MelvirenManager.logTag, "nativeOnMelvirenLoginSuccess");
	}
}
