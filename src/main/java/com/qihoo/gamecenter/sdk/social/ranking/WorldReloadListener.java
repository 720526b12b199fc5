package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;

/** A tap on the world tab's error frame loads the ranking again. */
final class WorldReloadListener implements View.OnClickListener {
	final FriendRankPage page;

	WorldReloadListener(FriendRankPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.worldRankWidget.reload();
		FriendRankPage.refreshWorldRank(page);
	}
}
