/*
 * Follows the same flow as the friend task, but against the world ranking. It also stores the
 * user's own place and that place's status from the reply on the page.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.view.View;

import com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem;

import org.json.JSONObject;

import java.util.List;

/** Loads the next page of the world ranking, with the user's own place. */
final class WorldRankTask extends RankTask {
	WorldRankTask(FriendRankPage page, boolean isRefresh) {
		super(page, isRefresh, "world", page.worldCount);
	}

	@Override
	protected void onPreExecute() {
		page.worldLoading = true;
	}

	@Override
	protected void onPostExecute(String reply) {
		page.worldLoading = false;
		JSONObject data = data(reply);
		if (data == null) {
			// A failure while rows are shown goes to the footer; with no rows, the cover frame
			// switches to its tap-to-retry error.
			if (page.worldCount > 0) {
				FriendRankPage.showWorldFooter(page, true, false);
			} else {
				page.worldRankWidget.clear();
			}
			return;
		}
		// start 0 means a fresh first page, so the list is marked incomplete again and its footer
		// is restored.
		if (start == 0) {
			page.worldLoaded = false;
			restoreFooter(page.worldListView, page.worldFooter);
		}
		// Both fields fall back to "" when the reply lacks them.
		page.myRank = data.optString("my_rank", "");
		page.myRankStatus = data.optString("my_rank_status", "");
		List<RankItem> list = items(reply);
		FriendRankPage.appendWorldRanks(page, list);
		// For example, 7 rows returned from a request for 20 marks the world list as fully loaded.
		if (list.size() < PAGE) {
			FriendRankPage.setWorldLoaded(page);
		}
		FriendRankPage.showWorldFooter(page, false, false);
		// If no rows are held after this page, the empty text shows; otherwise the cover frame
		// goes away and the header shows.
		if (page.worldCount == 0) {
			page.worldRankWidget.showEmpty();
		} else {
			page.worldRankWidget.setVisibility(View.GONE);
			page.worldHeaderContainer.setVisibility(View.VISIBLE);
		}
	}
}
