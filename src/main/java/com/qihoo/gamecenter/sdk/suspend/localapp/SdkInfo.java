/*
 * Immutable pair of the SDK key and id read from a game's manifest; only this package can
 * construct it.
 */
package com.qihoo.gamecenter.sdk.suspend.localapp;

public final class SdkInfo {
	private final String sdkKey;
	private final String sdkId;

	SdkInfo(String sdkKey, String sdkId) {
		this.sdkKey = sdkKey;
		this.sdkId = sdkId;
	}

	public String getSdkKey() {
		return sdkKey;
	}

	public String getSdkId() {
		return sdkId;
	}
}
