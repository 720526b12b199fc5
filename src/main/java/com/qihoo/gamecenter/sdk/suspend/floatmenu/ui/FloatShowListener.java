/*
 * Told which float icons to show and which game they belong to.
 */
package com.qihoo.gamecenter.sdk.suspend.floatmenu.ui;

import com.qihoo.gamecenter.sdk.suspend.remote.GameInfo;

import java.util.List;

public interface FloatShowListener {
	void onShowFloats(List<FloatItem> items, GameInfo gameInfo);
}
