/*
 * Builds in code the friend ranking's cover frame and its list footer. The ids must keep the
 * offsets that RankStateFrame.init searches by, or that lookup finds nothing.
 */
package com.qihoo.gamecenter.sdk.social.base.page.rank;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.FriendRankList;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.RankEmptyView;

/**
 * Builds the friend tab's state widget (id 10000021) and list footer (10000029), laid out like the
 * world tab's, which FriendRankPage builds itself.
 */
public final class RankEmptyFactory {
	/** Error frame 10000025 over the empty row 10000022 that holds the RankEmptyView 10000024. */
	public static FriendRankList createEmptyView(Context context) {
		// This id is the base. init looks up base+4 (10000025, the error frame), base+1 (10000022,
		// the empty row) and base+3 (10000024, the text). Changing one id without the others
		// leaves a part null, and init then throws a NullPointerException.
		FriendRankList list = new FriendRankList(context);
		list.setId(10000021);
		list.setBackgroundColor(Color.WHITE);
		FrameLayout error = new FrameLayout(context);
		error.setId(10000025);
		error.setBackgroundColor(Color.parseColor("#f2f2f2"));
		// A tap on the error frame stops here instead of reaching the views below it; init later
		// passes that tap on to the list frame's own click handling.
		error.setClickable(true);
		// Hidden at first; RankStateFrame.show makes it visible only in the failed state.
		error.setVisibility(android.view.View.GONE);
		TextView msg = new TextView(context);
		msg.setGravity(Gravity.CENTER);
		msg.setText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01\n\u8f7b\u89e6\u5237\u65b0");
		msg.setTextColor(Color.parseColor("#666664"));
		error.addView(msg, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Both children fill the frame and sit on top of each other; show keeps exactly one of
		// them visible.
		list.addView(error, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout empty = new LinearLayout(context);
		empty.setId(10000022);
		empty.setGravity(Gravity.CENTER);
		RankEmptyView view = new RankEmptyView(context);
		view.setId(10000024);
		empty.addView(view);
		// The empty row is added last, so it draws above the error frame whenever both are
		// visible.
		list.addView(empty, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		return list;
	}

	/** Loading row 10000030 and retry row 10000033 with its button 10000034. */
	public static LinearLayout createFooter(Activity activity) {
		LinearLayout footer = new LinearLayout(activity);
		footer.setId(10000029);
		// These are list params, because this footer is placed inside a ListView.
		footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LinearLayout loading = new LinearLayout(activity);
		loading.setId(10000030);
		loading.setGravity(Gravity.CENTER);
		loading.addView(new ProgressBar(activity));
		TextView text = new TextView(activity);
		text.setText("\u6b63\u5728\u52aa\u529b\u52a0\u8f7d\u4e2d\u2026\u2026");
		text.setTextColor(Color.parseColor("#333333"));
		loading.addView(text);
		footer.addView(loading, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Neither row is hidden here, so the loading row and the retry row both start out visible.
		FrameLayout retry = new FrameLayout(activity);
		retry.setId(10000033);
		Button button = new Button(activity);
		button.setId(10000034);
		button.setText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u5237\u65b0");
		retry.addView(button);
		footer.addView(retry, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return footer;
	}
}
