package com.qihoo.gamecenter.sdk.suspend.common.url;

public final class UrlConfig {
	/** Float-menu config of the running game. */
	public static String url = "http://float.example/float/config.json";
}
