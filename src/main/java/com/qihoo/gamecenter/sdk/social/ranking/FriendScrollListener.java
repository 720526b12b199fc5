package com.qihoo.gamecenter.sdk.social.ranking;

import android.widget.AbsListView;

/** Scrolling to the end of the friend list loads its next page, until every row is loaded. */
final class FriendScrollListener implements AbsListView.OnScrollListener {
	final FriendRankPage page;
	final FriendAdapter adapter;

	FriendScrollListener(FriendRankPage page, FriendAdapter adapter) {
		this.page = page;
		this.adapter = adapter;
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && adapter.getCount() > 0 && !page.friendLoaded
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			FriendRankPage.loadMoreFriends(page);
		}
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
