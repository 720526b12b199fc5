package com.qihoo.gamecenter.sdk.suspend.remote;

/** The game the float menu belongs to. */
public final class GameInfo {
	public String packageName;
}
