/*
 * RankAdapter bound to the friends list of a RankDataHolder; after bind, this adapter reads and
 * writes that list directly.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.qihoo.gamecenter.sdk.social.base.page.rank.RankDataHolder;
import com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem;

import java.util.List;

final class FriendAdapter extends RankAdapter {
	FriendAdapter(Activity activity, ListView listView, Intent intent) {
		super(activity, listView, intent);
	}

	List<RankItem> itemsOf(RankDataHolder holder) {
		return holder.friends;
	}
}
