package com.qihoo.gamecenter.sdk.social.ranking;

import android.os.Handler;
import android.os.Message;

/** Takes the footer off the world list once every row is loaded. */
final class WorldHandler extends Handler {
	final FriendRankPage page;

	WorldHandler(FriendRankPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			FriendRankPage.removeWorldFooter(page);
		}
	}
}
