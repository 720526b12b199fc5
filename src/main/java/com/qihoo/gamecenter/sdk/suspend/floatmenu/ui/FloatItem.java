package com.qihoo.gamecenter.sdk.suspend.floatmenu.ui;

/** One icon of the float menu; menuItem is the config entry it stands for. */
public final class FloatItem {
	public int position;
	public String imageUrl;
	public Object menuItem;
	public int iconType;
}
