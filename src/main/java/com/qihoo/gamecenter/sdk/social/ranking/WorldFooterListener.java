/*
 * A tap requests the next world rows, the same request the friend footer makes for the friend
 * ranking.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;

/** The world footer's retry button. */
final class WorldFooterListener implements View.OnClickListener {
	final FriendRankPage page;

	WorldFooterListener(FriendRankPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		FriendRankPage.loadMoreWorld(page);
	}
}
