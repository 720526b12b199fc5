package com.qihoo.gamecenter.sdk.suspend.floatmenu.ui;

public interface FloatMenuListener {
	/** 1 = first page of the panel shown, 4 = second page shown. */
	void onPanelState(int state);

	void onItemClick(FloatItem item);
}
