package com.qihoo.gamecenter.sdk.social.ranking;

import android.os.Handler;
import android.os.Message;

/** Takes the footer off the friend list once every row is loaded. */
final class FriendHandler extends Handler {
	final FriendRankPage page;

	FriendHandler(FriendRankPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			FriendRankPage.removeFriendFooter(page);
		}
	}
}
