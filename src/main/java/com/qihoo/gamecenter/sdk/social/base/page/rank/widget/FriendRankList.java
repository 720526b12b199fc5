package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

import android.content.Context;

/** State frame of the friend ranking (id 10000021). */
public final class FriendRankList extends RankStateFrame {
	public FriendRankList(Context context) {
		super(context);
	}
}
