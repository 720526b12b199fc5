package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;
import android.widget.AdapterView;

/** Rows of the friend ranking open nothing further; a tap is taken and dropped. */
final class FriendItemClickListener implements AdapterView.OnItemClickListener {
	final FriendRankPage page;

	FriendItemClickListener(FriendRankPage page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
