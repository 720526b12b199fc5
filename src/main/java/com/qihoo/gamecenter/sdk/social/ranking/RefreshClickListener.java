package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;

/** The title bar's refresh icon reloads both rankings. */
final class RefreshClickListener implements View.OnClickListener {
	final FriendRankPage page;

	RefreshClickListener(FriendRankPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		page.onReload();
	}
}
