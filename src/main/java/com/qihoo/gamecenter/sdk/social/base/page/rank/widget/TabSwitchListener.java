/*
 * Callback of TabPager.select, given the new tab's index when it changes.
 */
package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

public interface TabSwitchListener {
	void onTabSwitched(int index);
}
