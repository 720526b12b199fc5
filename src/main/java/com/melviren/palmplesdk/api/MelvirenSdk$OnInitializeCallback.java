package com.melviren.palmplesdk.api;

/**
 * Reports the initialization outcome as a return code and message.
 */
public interface MelvirenSdk$OnInitializeCallback {
	void onSuccess(int returnCode, String returnMessage);
	void onFail(int returnCode, String returnMessage);
}
