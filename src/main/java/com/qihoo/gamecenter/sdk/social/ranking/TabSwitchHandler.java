package com.qihoo.gamecenter.sdk.social.ranking;

import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.TabSwitchListener;

/** Tab changes of the rank page. */
final class TabSwitchHandler implements TabSwitchListener {
	final FriendRankPage page;

	TabSwitchHandler(FriendRankPage page) {
		this.page = page;
	}

	public void onTabSwitched(int index) {
		// Both rankings load together, so showing a tab needs nothing more.
	}
}
