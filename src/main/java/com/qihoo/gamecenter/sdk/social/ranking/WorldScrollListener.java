package com.qihoo.gamecenter.sdk.social.ranking;

import android.widget.AbsListView;

/** Scrolling to the end of the world list loads its next page, until every row is loaded. */
final class WorldScrollListener implements AbsListView.OnScrollListener {
	final FriendRankPage page;
	final WorldAdapter adapter;

	WorldScrollListener(FriendRankPage page, WorldAdapter adapter) {
		this.page = page;
		this.adapter = adapter;
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		if (state == SCROLL_STATE_IDLE && adapter.getCount() > 0 && !page.worldLoaded
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			FriendRankPage.loadMoreWorld(page);
		}
	}

	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}
