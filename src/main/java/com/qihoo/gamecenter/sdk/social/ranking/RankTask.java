package com.qihoo.gamecenter.sdk.social.ranking;

import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;
import com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches one page of a ranking from the rank server:
 * GET http://rank.example/rank/{friend|world}.json?token=&start=&count= answers
 * {"errno":0,"data":{"all":[{"qid","nick","score"}],"rank_reset_time","my_rank","my_rank_status"}}.
 */
abstract class RankTask extends AsyncTask<Void, Void, String> {
	static final int PAGE = 20;
	final FriendRankPage page;
	final boolean isRefresh;
	private final String kind;
	final int start;

	RankTask(FriendRankPage page, boolean isRefresh, String kind, int start) {
		this.page = page;
		this.isRefresh = isRefresh;
		this.kind = kind;
		this.start = start;
	}

	@Override
	protected String doInBackground(Void... v) {
		String token = UserSession.getToken();
		return HttpClient2.get(page.friendListView.getContext(), "http://rank.example/rank/" + kind + ".json?token="
				+ Uri.encode(token == null ? "" : token) + "&start=" + start + "&count=" + PAGE);
	}

	/** The data object of an errno 0 reply, else null. */
	static JSONObject data(String reply) {
		try {
			JSONObject json = new JSONObject(reply);
			return json.optInt("errno", -1) == 0 ? json.getJSONObject("data") : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** The rows of the reply, through the page's own parser. */
	static List<RankItem> items(String reply) {
		List<RankItem> list = new ArrayList<RankItem>();
		JSONArray all;
		try {
			all = new JSONObject(FriendRankPage.parseRankResult(reply)).optJSONArray("data");
		} catch (Exception e) {
			return list;
		}
		for (int i = 0; all != null && i < all.length(); i++) {
			JSONObject o = all.optJSONObject(i);
			RankItem item = new RankItem();
			item.qid = o.optString("qid");
			item.nick = o.optString("nick");
			item.score = o.optLong("score");
			list.add(item);
		}
		return list;
	}

	/** A fresh first page: the list may load more again, so its footer comes back. */
	static void restoreFooter(ListView list, View footer) {
		if (footer != null && list.getFooterViewsCount() == 0) {
			list.addFooterView(footer);
		}
	}
}
