package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

import android.content.Context;

/** State frame of the world ranking (id 20000021). */
public final class WorldRankList extends RankStateFrame {
	public WorldRankList(Context context) {
		super(context);
	}
}
