/*
 * A tap requests the next friend rows, the same call the end-of-list scroll listener makes.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;

/** The friend footer's retry button. */
final class FriendFooterListener implements View.OnClickListener {
	final FriendRankPage page;

	FriendFooterListener(FriendRankPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		FriendRankPage.loadMoreFriends(page);
	}
}
