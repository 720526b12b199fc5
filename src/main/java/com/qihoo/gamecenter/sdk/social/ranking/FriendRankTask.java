/*
 * Requests the friend ranking starting at the number of rows already held. On the main thread it
 * then either reports a failure or appends the new rows and updates the footer and the cover
 * frame.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;

import com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem;

import org.json.JSONObject;

import java.util.List;

/** Loads the next page of the friend ranking, or the first when the list is empty. */
final class FriendRankTask extends RankTask {
	FriendRankTask(FriendRankPage page, boolean isRefresh) {
		super(page, isRefresh, "friend", page.friendCount);
	}

	@Override
	protected void onPreExecute() {
		page.friendLoading = true;
	}

	@Override
	protected void onPostExecute(String reply) {
		page.friendLoading = false;
		JSONObject data = data(reply);
		if (data == null) {
			// A failure while rows are shown goes to the footer; with no rows, the cover frame
			// switches to its tap-to-retry error.
			if (page.friendCount > 0) {
				FriendRankPage.showFriendFooter(page, true, false);
			} else {
				page.friendRankWidget.clear();
			}
			return;
		}
		// start 0 means a fresh first page, so the list is marked incomplete again and its footer
		// is restored.
		if (start == 0) {
			page.friendLoaded = false;
			restoreFooter(page.friendListView, page.friendFooter);
		}
		page.rankResetTime = data.optString("rank_reset_time", "");
		List<RankItem> list = items(reply);
		FriendRankPage.appendFriendRanks(page, list);
		// Fewer rows than PAGE (20), for example 12, means the server has nothing more, so the
		// list is marked fully loaded.
		if (list.size() < PAGE) {
			FriendRankPage.setFriendLoaded(page);
		}
		FriendRankPage.showFriendFooter(page, false, false);
		// If no rows are held after this page, the empty text shows; otherwise the cover frame
		// goes away and the header shows.
		if (page.friendCount == 0) {
			page.friendRankWidget.showEmpty();
		} else {
			page.friendRankWidget.setVisibility(View.GONE);
			page.friendHeaderContainer.setVisibility(View.VISIBLE);
		}
	}
}
