package com.qihoo.gamecenter.sdk.social.base.page.rank;

import java.util.ArrayList;
import java.util.List;

/** The rows of both rankings, shared by the page's two adapters. */
public final class RankDataHolder {
	public final List<RankItem> friends = new ArrayList<RankItem>();
	public final List<RankItem> world = new ArrayList<RankItem>();

	public void clear() {
		friends.clear();
		world.clear();
	}
}
