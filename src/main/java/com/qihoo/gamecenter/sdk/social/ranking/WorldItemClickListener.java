package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;
import android.widget.AdapterView;

/** Rows of the world ranking open nothing further; a tap is taken and dropped. */
final class WorldItemClickListener implements AdapterView.OnItemClickListener {
	final FriendRankPage page;

	WorldItemClickListener(FriendRankPage page) {
		this.page = page;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
