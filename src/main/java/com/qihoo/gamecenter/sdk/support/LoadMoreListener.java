package com.qihoo.gamecenter.sdk.support;

/** Asked by PostListView for the page above (loadNewer: earlier posts) or below (loadOlder: later posts). */
interface LoadMoreListener {
	void loadNewer();

	void loadOlder();
}
