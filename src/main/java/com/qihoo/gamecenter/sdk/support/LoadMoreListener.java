package com.qihoo.gamecenter.sdk.support;

/** Asked by PostListView for the page above (newer) or below (older) the loaded posts. */
interface LoadMoreListener {
	void loadNewer();

	void loadOlder();
}
