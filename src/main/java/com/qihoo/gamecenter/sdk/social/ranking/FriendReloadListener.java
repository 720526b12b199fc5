package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;

/** A tap on the friend tab's error frame loads the ranking again. */
final class FriendReloadListener implements View.OnClickListener {
	final FriendRankPage page;

	FriendReloadListener(FriendRankPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.friendRankWidget.reload();
		FriendRankPage.refreshFriendRank(page);
	}
}
