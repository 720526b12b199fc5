/*
 * Builds and runs a two-tab ranking screen, one tab for a friend ranking and one for a world
 * ranking, each with a list, a summary header, a login overlay and a load-more footer.
 * createContentView lays out both tabs; onCreate then finds their views by numeric id, attaches
 * adapters that share one RankDataHolder, footers and listeners, and ends with refreshLoginState.
 * refreshLoginState shows the login overlays, clears the widgets, or starts FriendRankTask and
 * WorldRankTask. New rows arrive through the static append*Ranks helpers, which number them from
 * the running friendCount/worldCount and rewrite the header text, while update*Footer and the
 * loading/loaded flags drive the footers. onReload zeroes the counts and adapters before
 * reloading, and closing or going back reports a finish result through the activity before
 * leaving.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.activity.ActivityControl;
import com.qihoo.gamecenter.sdk.core.ActivityControlListener;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.util.Dimens;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.Dimens;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;
import com.qihoo.gamecenter.sdk.social.base.page.rank.RankDataHolder;
import com.qihoo.gamecenter.sdk.social.base.page.rank.RankEmptyFactory;
import com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem;
import com.qihoo.gamecenter.sdk.social.base.page.rank.ThemedTextView;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.BasePage;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.FriendRankList;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.RankEmptyView;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.TabPage;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.TabPager;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.TabSwitchListener;
import com.qihoo.gamecenter.sdk.social.base.page.rank.widget.WorldRankList;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on BasePage for activity, intent, addTitleBarView and refreshHint, and overrides its
 * lifecycle hooks; every friend* member has a world* twin built and used the same way, with view
 * ids in the 1000xxxx range for the friend tab and 2000xxxx for the world tab.
 */
public final class FriendRankPage extends BasePage {

	/**
	 * Assigned in onCreate by looking up id 10000016 inside the first tab page, so it is null
	 * until onCreate runs.
	 */
	ListView friendListView;
	FriendAdapter friendAdapter;

	ListView worldListView;
	WorldAdapter worldAdapter;

	private TabPager tabPager;
	private TabPage friendPage;
	/**
	 * Stays null when the network check in onCreate fails; every footer helper tests for null
	 * before touching it.
	 */
	View friendFooter;
	/**
	 * Holds the full-size login overlay (id 10000019), not a list empty view; refreshLoginState
	 * shows it when there is no session token, and clicking it goes to FriendLoginListener.
	 */
	View friendEmptyView;

	private TabPage worldPage;
	View worldFooter;
	View worldEmptyView;

	/**
	 * The single RankDataHolder created here is bound to both adapters in onCreate and cleared in
	 * onDestroy, so both tabs share it for the page's lifetime.
	 */
	public FriendRankPage(ActivityControl activity, Intent intent) {
		super(activity, intent);
		tabSwitchListener = new TabSwitchHandler(this);
		rankDataHolder = new RankDataHolder();
		friendHandler = new FriendHandler(this);
		worldHandler = new WorldHandler(this);
	}

	protected static void onPreload() {
	}

	static void preload() {
	}

	/**
	 * Set to a fixed label only when the activity has an intent; otherwise it stays null when
	 * passed to refreshHint.
	 */
	private String title;

	private RankDataHolder rankDataHolder;
	private Handler friendHandler;
	private Handler worldHandler;
	private TabSwitchListener tabSwitchListener;

	/**
	 * Number of rows the adapter holds, used as the base when numbering newly appended entries;
	 * onReload sets both counts back to 0 so numbering restarts at 1.
	 */
	int friendCount;
	int worldCount;
	/**
	 * Once true, update*Footer stops changing the footer itself and instead sends message 1 to the
	 * matching handler.
	 */
	boolean friendLoaded;
	boolean worldLoaded;
	/**
	 * While true, loadFriendRank/loadWorldRank and loadMore* skip starting another task, so
	 * overlapping loads of the same tab are not started from here.
	 */
	boolean friendLoading;
	boolean worldLoading;
	/**
	 * Compared with equals in appendWorldRanks, so these must stay non-null; the empty string
	 * means no value was received.
	 */
	String myRank = "";
	String myRankStatus = "";
	/**
	 * Left empty, the friend header hint is not rewritten.
	 */
	String rankResetTime = "";
	int loadState;
	/**
	 * Each container holds one header view and starts hidden; refreshLoginState and onReload hide
	 * it again.
	 */
	RelativeLayout friendHeaderContainer;
	View friendHeader;
	RelativeLayout worldHeaderContainer;
	View worldHeader;

	FriendRankList friendRankWidget;
	WorldRankList worldRankWidget;

	/**
	 * Marks the friend ranking as fully loaded so later footer updates are passed to
	 * friendHandler; the result is always true.
	 */
	static boolean setFriendLoaded(FriendRankPage page) {
		page.friendLoaded = true;
		return true;
	}

	static boolean setWorldLoaded(FriendRankPage page) {
		page.worldLoaded = true;
		return true;
	}

	/**
	 * Builds a tab title: a FrameLayout that centers one grey TextView, which always gets id 1.
	 */
	private static View makeTipView(Context context, String tip) {
		FrameLayout content = new FrameLayout(context);

		TextView textView = new TextView(context);
		textView.setId(1);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER;
		textView.setLayoutParams(lp);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.tabTitle);
		textView.setTextColor(Color.parseColor("#666666"));
		textView.setText(tip);

		content.addView(textView);

		return content;
	}

	/**
	 * Delegates to extractRankData, so a result with a data.all array comes back rewrapped as
	 * {"data": [...]}.
	 */
	static String parseRankResult(String result) {
		return extractRankData(result);
	}

	/**
	 * Detaches the footer only if it was created, which happens only when the network was
	 * available in onCreate.
	 */
	static void removeFriendFooter(FriendRankPage page) {
		if (page.friendFooter != null && page.friendListView != null) {
			page.friendListView.removeFooterView(page.friendFooter);
		}
	}

	/**
	 * Numbers the new entries after the ones already shown, adds them to the
	 * friend list and shows the time left until the ranking resets.
	 */
	static void appendFriendRanks(FriendRankPage page, List list) {
		// Each entry's rank continues from the current count: with friendCount 20 and a list of
		// 10, entries get ranks 21 to 30. A null entry is skipped but still uses up its number.
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				RankItem item = (RankItem) list.get(index);
				if (item != null) {
					item.rank = page.friendCount + index + 1;
				}
			}
			page.friendAdapter.addItems(list);
			// The count is read back from the adapter rather than summed, so it matches whatever
			// addItems actually kept.
			page.friendCount = page.friendAdapter.getCount();
			page.friendAdapter.notifyDataSetChanged();
			// 10000075 is the id createContentView gives the header text view, so friendHeader
			// must already be built.
			TextView hint = (TextView) page.friendHeader.findViewById(10000075);
			if (!page.rankResetTime.equals("")) {
				// Expects rankResetTime to contain three marker strings in order; the text before
				// the first, between the first and second, and between the second and third become
				// the three highlighted numbers. If the first or second marker is missing there is
				// no element 1 and the split indexing throws ArrayIndexOutOfBoundsException.
				String[] days = page.rankResetTime.split("\u5929");
				String[] hours = days[1].split("\u5c0f\u65f6");
				String[] minutes = hours[1].split("\u5206\u949f");
				hint.setText(Html.fromHtml(String.format("\u597d\u53cb\u6392\u884c\u6570\u636e\u5c06\u5728 <font color=\"#ff7e00\">%s</font>\u5929<font color=\"#ff7e00\">%s</font>\u5c0f\u65f6<font color=\"#ff7e00\">%s</font>\u5206\u949f \u540e\u91cd\u7f6e",
						days[0], hours[0], minutes[0])));
			}
		}
	}

	/**
	 * Static entry point that takes the page explicitly; see updateFriendFooter for what the two
	 * flags mean.
	 */
	static void showFriendFooter(FriendRankPage page, boolean showFoot, boolean show) {
		page.updateFriendFooter(showFoot, show);
	}

	/**
	 * Does nothing when there is no footer, no list, or no rows yet (friendCount <= 0), so an
	 * empty friend list never shows a loading or retry row.
	 */
	private void updateFriendFooter(boolean showFoot, boolean show) {
		if (null == friendFooter || friendCount <= 0 || null == friendListView) {
			return;
		}

		// After the ranking is fully loaded, footer handling moves to friendHandler and the flags
		// are ignored.
		if (friendLoaded && friendHandler != null) {
			friendHandler.sendEmptyMessage(1);
		} else {
			if (showFoot) {
				friendFooter.setVisibility(View.VISIBLE);
				View viewLoading = friendFooter.findViewById(10000030);
				View viewRetry = friendFooter.findViewById(10000033);

				// The loading and retry rows are exclusive: show true displays the loading row and
				// hides retry, and show false does the reverse, for example
				// updateFriendFooter(true, false) after a failed load leaves only the retry row
				// visible.
				viewLoading.setVisibility(show ? View.VISIBLE : View.GONE);
				viewRetry.setVisibility(show ? View.GONE : View.VISIBLE);
			} else {
				friendFooter.setVisibility(View.GONE);
			}
		}
	}

	static void removeWorldFooter(FriendRankPage page) {
		if (page.worldFooter != null && page.worldListView != null) {
			page.worldListView.removeFooterView(page.worldFooter);
		}
	}

	/**
	 * Numbers the new entries after the ones already shown, adds them to the
	 * world list and shows the user's own place.
	 */
	static void appendWorldRanks(FriendRankPage page, List list) {
		// Numbering works as in appendFriendRanks: with worldCount 50 and 20 new entries, they get
		// ranks 51 to 70.
		if (list != null) {
			for (int index = 0; index < list.size(); index++) {
				RankItem item = (RankItem) list.get(index);
				if (item != null) {
					item.rank = page.worldCount + index + 1;
				}
			}
			page.worldAdapter.addItems(list);
			page.worldCount = page.worldAdapter.getCount();
			page.worldAdapter.notifyDataSetChanged();
			// 20000062 is the id of the world header's text view set in createContentView.
			TextView hint = (TextView) page.worldHeader.findViewById(20000062);
			// A status of "0" wins over myRank and shows the not-ranked text; with any other
			// status and an empty myRank the hint is left as it was.
			if (page.myRankStatus.equals("0")) {
				hint.setText("\u60a8\u5c1a\u672a\u4e0a\u699c\uff0c\u7ee7\u7eed\u52aa\u529b\u5427\uff5e");
			} else if (!page.myRank.equals("")) {
				// myRank must be a plain integer string here, or parseInt throws
				// NumberFormatException.
				int rank = Integer.parseInt(page.myRank);
				hint.setText(Html.fromHtml(String.format("\u60a8\u7684\u6392\u540d\uff1a<font color=\"#ff7e00\">%s</font>",
						"No." + page.myRank)));
				// Picks a remark by bracket, first match wins: 1–3, 4–10, 11–20, 21–50, 51–100,
				// then anything above 100. For example myRank "15" fails rank <= 10 and matches
				// rank <= 20, so the third remark is appended after "No.15".
				hint.append(rank <= 3 ? " \u72c2\u62fd\u9177\u70ab\u540a\u70b8\u5929\uff01"
						: rank <= 10
						? " \u4f60\u8fd9\u4e48\u5389\u5bb3\uff0c\u4f60\u7238\u5988\u77e5\u9053\u5417\uff1f\uff01"
						: rank <= 20
						? " \u8ddd\u79bb\u7edd\u4e16\u9ad8\u624b\uff0c\u53ea\u5dee\u4e00\u6b65\u5566\uff5e"
						: rank <= 50 ? " \u5c0f\u6709\u6210\u5c31\uff0c\u4e0d\u80fd\u677e\u61c8\u54e6\uff5e"
						: rank <= 100 ? " \u8fd8\u4e0d\u9519\uff0c\u5411\u524d\u51b2\u5427\uff01"
						: " \u60a8\u5c1a\u672a\u4e0a\u699c\uff0c\u7ee7\u7eed\u52aa\u529b\u5427\uff5e");
			}
		}
	}

	static void showWorldFooter(FriendRankPage page, boolean showFoot, boolean show) {
		page.updateWorldFooter(showFoot, show);
	}

	/**
	 * Requires the hosting activity to implement ActivityControlListener; the cast throws
	 * ClassCastException otherwise.
	 */
	private void invokeJsCallback(String callbackJs) {
		((ActivityControlListener) activity).onPathResult(callbackJs);
	}

	/**
	 * Shows the loading row first, then starts a task with isRefresh true; both steps are skipped
	 * while friendLoading is set.
	 */
	static void loadMoreFriends(FriendRankPage page) {
		if (!page.friendLoading) {
			page.updateFriendFooter(true, true);
			page.loadFriendRank(true);
		}
	}

	static void loadMoreWorld(FriendRankPage page) {
		if (!page.worldLoading) {
			page.updateWorldFooter(true, true);
			page.loadWorldRank(true);
		}
	}

	/**
	 * Starts a task with isRefresh false and without touching the footer, unlike loadMoreFriends.
	 */
	static void refreshFriendRank(FriendRankPage page) {
		page.loadFriendRank(false);
	}

	static void refreshWorldRank(FriendRankPage page) {
		page.loadWorldRank(false);
	}

	/**
	 * Builds both tab pages, each a vertical LinearLayout with the list area on top and a 40dp
	 * header strip below, and hands them to a TabPager; onCreate later looks the pieces up by the
	 * ids set here.
	 */
	@Override
	protected final View createContentView(Context context) {

		RelativeLayout contentView = new RelativeLayout(context);

		TabPager tabs = new TabPager(context, 0, tabSwitchListener);
		tabPager = tabs;

		// friendtabs

		View title = makeTipView(context, "\u597d\u53cb\u6392\u884c");

		LinearLayout content = new LinearLayout(context);
		LayoutParams lp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		content.setLayoutParams(lp);
		content.setOrientation(LinearLayout.VERTICAL);

		// Weight 1 with WRAP_CONTENT height lets the list area take all height the header strip
		// leaves over.
		FrameLayout listCont = new FrameLayout(context);
		LinearLayout.LayoutParams flp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		listCont.setLayoutParams(flp);
		content.addView(listCont);

		RelativeLayout headerContainer = new RelativeLayout(context);
		friendHeaderContainer = headerContainer;
		int hh = SocialUtils.dp(context, 40);
		RelativeLayout.LayoutParams hlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, hh);
		hlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		headerContainer.setLayoutParams(hlp);
		content.addView(headerContainer);

		ThemeHelper.applyDefaults(context);

		RelativeLayout header = new RelativeLayout(context);
		int height = SocialUtils.dp(context, 40);
		header.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));

		ThemeHelper.setBackgroundRes(header, -1073741780);
		{
			TextView headName = new ThemedTextView(context);
			headName.setId(10000075);
			RelativeLayout.LayoutParams nlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			headName.setLayoutParams(nlp);
			headName.setTextColor(Color.parseColor("#666666"));
			headName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.rankHint);
			headName.setIncludeFontPadding(false);
			header.addView(headName);
		}
		// Kept in a field because appendFriendRanks looks up its text view by id 10000075.
		friendHeader = header;
		headerContainer.addView(friendHeader);
		headerContainer.setVisibility(View.GONE);

		ThemeHelper.applyDefaults(context);

		RelativeLayout body = new RelativeLayout(context);
		body.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		body.setBackgroundColor(Color.parseColor("#FFE5E5E5"));

		ListView listView = new ListView(context);
		listView.setId(10000016);

		RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		llp.addRule(RelativeLayout.ABOVE, 10000017);
		llp.addRule(RelativeLayout.BELOW, 10000018);
		listView.setLayoutParams(llp);
		listView.setBackgroundColor(Color.TRANSPARENT);
		listView.setCacheColorHint(0);

		// A throwaway View with a transparent background yields a transparent ColorDrawable; used
		// as both divider and selector, rows get a 1dp clear gap and no selection highlight.
		View v = new View(context);
		v.setBackgroundColor(Color.TRANSPARENT);
		Drawable div = v.getBackground();

		listView.setDivider(div);
		listView.setDividerHeight(SocialUtils.dp(context, 1));
		listView.setFadingEdgeLength(0);
		listView.setSelector(div);
		listView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

		body.addView(listView);

		// Added after the list so it draws on top and hides it while visible; it starts GONE and
		// refreshLoginState decides when to show it.
		RelativeLayout loginOverlay = new RelativeLayout(context);
		loginOverlay.setId(10000019);
		loginOverlay.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loginOverlay.setBackgroundColor(Color.parseColor("#e5e5e5"));

		loginOverlay.setVisibility(View.GONE);

		body.addView(loginOverlay);

		TextView login = new TextView(context);
		login.setId(10000020);
		RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ilp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		ilp.topMargin = SocialUtils.dp(context, 136.6f);
		login.setLayoutParams(ilp);
		login.setCompoundDrawablePadding(SocialUtils.dp(context, 20));
		ThemeHelper.setDrawables(login, 1073741859, 0);
		login.setGravity(Gravity.CENTER_HORIZONTAL);
		login.setText("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u4e0d\u80fd\u67e5\u770b\u6392\u884c");
		login.setTextColor(Color.parseColor("#FF666666"));
		login.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.tipText);
		loginOverlay.addView(login);

		{
			RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			elp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			elp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			elp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			elp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			View emptyView = RankEmptyFactory.createEmptyView(context);
			emptyView.setLayoutParams(elp);
			body.addView(emptyView);
		}

		listCont.addView(body);

		// Friend tab is added first, so it is page 0 in onCreate; the world tab becomes page 1.
		TabPage friendTab = new TabPage(title, content);
		tabs.addPage(friendTab);

		// worldtabs
		View worldTitle = makeTipView(context, "\u5168\u7403\u6392\u884c");

		LinearLayout worldContent = new LinearLayout(context);
		LayoutParams worldClp = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		worldContent.setLayoutParams(worldClp);
		worldContent.setOrientation(LinearLayout.VERTICAL);

		FrameLayout worldListCont = new FrameLayout(context);
		LinearLayout.LayoutParams worldFlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1);
		worldListCont.setLayoutParams(worldFlp);
		worldContent.addView(worldListCont);

		RelativeLayout worldHeadContainer = new RelativeLayout(context);
		worldHeaderContainer = worldHeadContainer;
		int worlHeight = SocialUtils.dp(context, 40);
		RelativeLayout.LayoutParams worldHlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, worlHeight);
		worldHlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		worldHeadContainer.setLayoutParams(worldHlp);
		worldContent.addView(worldHeadContainer);

		ThemeHelper.applyDefaults(context);

		RelativeLayout worldHead = new RelativeLayout(context);
		int worldHheight = SocialUtils.dp(context, 40);
		worldHead.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, worldHheight));

		ThemeHelper.setBackgroundRes(worldHead, -1073741780);
		{
			TextView headName = new ThemedTextView(context);
			headName.setId(20000062);
			RelativeLayout.LayoutParams nlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			headName.setLayoutParams(nlp);
			headName.setTextColor(Color.parseColor("#666666"));
			headName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.rankHint);
			headName.setIncludeFontPadding(false);
			worldHead.addView(headName);
		}
		worldHeader = worldHead;
		worldHeadContainer.addView(worldHeader);
		worldHeadContainer.setVisibility(View.GONE);

		ThemeHelper.applyDefaults(context);

		RelativeLayout worldBody = new RelativeLayout(context);
		worldBody.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		worldBody.setBackgroundColor(Color.parseColor("#FFE5E5E5"));

		ListView worldListView = new ListView(context);
		worldListView.setId(20000016);

		RelativeLayout.LayoutParams worldLlp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		worldLlp.addRule(RelativeLayout.ABOVE, 20000017);
		worldLlp.addRule(RelativeLayout.BELOW, 20000018);
		worldListView.setLayoutParams(worldLlp);
		worldListView.setBackgroundColor(Color.TRANSPARENT);
		worldListView.setCacheColorHint(0);

		View wv = new View(context);
		wv.setBackgroundColor(Color.TRANSPARENT);
		Drawable worldDiv = wv.getBackground();

		worldListView.setDivider(worldDiv);
		worldListView.setDividerHeight(SocialUtils.dp(context, 1));
		worldListView.setFadingEdgeLength(0);
		worldListView.setSelector(worldDiv);
		worldListView.setScrollBarStyle(ListView.SCROLLBARS_OUTSIDE_OVERLAY);

		worldBody.addView(worldListView);

		RelativeLayout worldLoginOverlay = new RelativeLayout(context);
		worldLoginOverlay.setId(20000019);
		worldLoginOverlay.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		worldLoginOverlay.setBackgroundColor(Color.parseColor("#e5e5e5"));

		worldLoginOverlay.setVisibility(View.GONE);

		worldBody.addView(worldLoginOverlay);

		TextView worldLogin = new TextView(context);
		worldLogin.setId(20000020);
		RelativeLayout.LayoutParams worldIlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		worldIlp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
		worldIlp.topMargin = SocialUtils.dp(context, 136.6f);
		worldLogin.setLayoutParams(worldIlp);
		worldLogin.setCompoundDrawablePadding(SocialUtils.dp(context, 20));
		ThemeHelper.setDrawables(worldLogin, 1073741859, 0);
		worldLogin.setGravity(Gravity.CENTER_HORIZONTAL);
		worldLogin.setText("\u60a8\u8fd8\u6ca1\u6709\u767b\u5f55\uff0c\u4e0d\u80fd\u67e5\u770b\u6392\u884c");
		worldLogin.setTextColor(Color.parseColor("#FF666666"));
		worldLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.tipText);
		worldLoginOverlay.addView(worldLogin);

		{
			RelativeLayout.LayoutParams elp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			elp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			elp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			elp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			elp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			WorldRankList wrkw = new WorldRankList(context);
			wrkw.setId(20000021);
			// These AbsListView params are replaced by elp before the widget is added to
			// worldBody.
			wrkw.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			wrkw.setBackgroundColor(Color.parseColor("#FFFFFFFF"));
			ThemeHelper.applyDefaults(context);

			FrameLayout fl = new FrameLayout(context);
			fl.setId(20000025);
			fl.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			fl.setBackgroundColor(Color.parseColor("#f2f2f2"));

			// Being clickable, the error panel consumes touches so they do not reach views
			// underneath while it is visible.
			fl.setClickable(true);

			ImageView icon = new ImageView(context);
			icon.setId(20000026);
			int f = SocialUtils.dp(context, 110);
			int s = SocialUtils.dp(context, 80);
			FrameLayout.LayoutParams iilp = new FrameLayout.LayoutParams(f, s);
			iilp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			iilp.topMargin = SocialUtils.dp(context, 37);
			icon.setLayoutParams(iilp);
			ThemeHelper.setImageRes(icon, 1073741856);
			icon.setContentDescription("360GameCenter");

			fl.addView(icon);

			TextView errmsg = new TextView(context);
			errmsg.setId(20000027);
			FrameLayout.LayoutParams emlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			emlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			emlp.topMargin = SocialUtils.dp(context, 130);
			errmsg.setLayoutParams(emlp);
			errmsg.setGravity(Gravity.CENTER);
			errmsg.setPadding(SocialUtils.dp(context, 20), 0, SocialUtils.dp(context, 20), 0);
			errmsg.setText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01");
			errmsg.setTextColor(Color.parseColor("#666664"));
			errmsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.errorText);

			fl.addView(errmsg);

			TextView sim = new TextView(context);
			sim.setId(20000028);
			FrameLayout.LayoutParams slp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			slp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			slp.topMargin = SocialUtils.dp(context, 158);
			sim.setLayoutParams(slp);
			sim.setGravity(Gravity.CENTER);
			sim.setText("\u8f7b\u89e6\u5237\u65b0");
			sim.setTextColor(Color.parseColor("#333333"));
			sim.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.errorText);

			fl.addView(sim);

			// Starts hidden; only the empty-state layout below is visible at first.
			fl.setVisibility(View.GONE);
			wrkw.addView(fl);
			{
				LinearLayout ll = new LinearLayout(context);
				ll.setId(20000022);
				LayoutParams mlp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				ll.setLayoutParams(mlp);
				ll.setOrientation(LinearLayout.VERTICAL);
				wrkw.addView(ll);

				LinearLayout sky = new LinearLayout(context);
				// Zero height with weights 0.33 and 0.67 splits the widget's height roughly one
				// third empty space above, two thirds for the centered empty view.
				int h = SocialUtils.dp(context, 0);
				LinearLayout.LayoutParams skylp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, h);
				skylp.weight = 0.33f;
				sky.setLayoutParams(skylp);

				ll.addView(sky);

				LinearLayout phone = new LinearLayout(context);
				phone.setId(20000023);
				LinearLayout.LayoutParams plp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
				plp.weight = 0.67f;
				phone.setLayoutParams(plp);

				phone.setGravity(Gravity.CENTER);
				ll.addView(phone);

				RankEmptyView worldRankEmpty = new RankEmptyView(context);
				worldRankEmpty.setId(20000024);
				LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				rlp.gravity = Gravity.CENTER;
				worldRankEmpty.setLayoutParams(rlp);
				phone.addView(worldRankEmpty);
			}

			// Replaces the earlier params so the widget fills worldBody from edge to edge.
			wrkw.setLayoutParams(elp);
			worldBody.addView(wrkw);

		}

		worldListCont.addView(worldBody);

		TabPage worldTab = new TabPage(worldTitle, worldContent);

		tabs.addPage(worldTab);
		// init and reset run only after both pages are added, so the pager sees its full page
		// list.
		tabs.init();
		tabs.reset();

		contentView.addView(tabs, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		return contentView;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Window setup happens before super.onCreate; the lookups below rely on createContentView
		// having already set tabPager.
		SocialUtils.setupWindow(activity.getWindow());

		super.onCreate(savedInstanceState);

		Intent intent = activity.getIntent();
		if (intent != null) {
			this.title = "\u6392\u884c\u699c";
		}

		friendPage = tabPager.getPage(0);

		// Finds the login overlay; clicking it is handled by FriendLoginListener.
		this.friendEmptyView = this.friendPage.view.findViewById(10000019);
		this.friendEmptyView.setOnClickListener(new FriendLoginListener(this));

		friendListView = (ListView) friendPage.view.findViewById(10000016);
		this.friendAdapter = new FriendAdapter(activity, friendListView, this.intent);

		// Both adapters bind the same holder.
		friendAdapter.bind(rankDataHolder);

		// Without a connection no footer is created, so friendFooter stays null and all footer
		// helpers return early for the life of the page.
		if (!SocialUtils.checkNetwork(activity, StringResolver.get(StringIds.network_not_connected))) {
			Logger2.log("SocialModule.", "TopFriendListActivity", "net work inavailable return");
		} else {
			this.friendFooter = RankEmptyFactory.createFooter(activity);
			// The footer is added before setAdapter below, which older ListView versions require.
			friendListView.addFooterView(friendFooter);

			View loadMoreBut = friendFooter.findViewById(10000034);
			loadMoreBut.setOnClickListener(new FriendFooterListener(this));

			// Hides the new footer until a load asks for it, unless the ranking is already marked
			// loaded.
			updateFriendFooter(false, false);
		}

		friendListView.setAdapter(this.friendAdapter);
		// The scroll listener gets the adapter as well as the page, so it can work with both.
		FriendScrollListener fScrollListener = new FriendScrollListener(this, friendAdapter);
		friendListView.setOnScrollListener(fScrollListener);

		this.worldPage = tabPager.getPage(1);

		this.worldEmptyView = this.worldPage.view.findViewById(20000019);
		this.worldEmptyView.setOnClickListener(new WorldLoginListener(this));

		this.worldListView = (ListView) worldPage.view.findViewById(20000016);
		this.worldAdapter = new WorldAdapter(activity, worldListView, this.intent);

		this.worldAdapter.bind(rankDataHolder);

		if (!SocialUtils.checkNetwork(activity, StringResolver.get(StringIds.network_not_connected))) {
			Logger2.log("SocialModule.", "TopFriendListActivity", "net work inavailable return");
		} else {
			// footer with a loading row and a retry button
			ThemeHelper.applyDefaults(activity);

			// Unlike the friend tab, which takes its footer from RankEmptyFactory, the world
			// footer is built here with ids 20000029 to 20000034.
			LinearLayout footer = new LinearLayout(activity);
			footer.setId(20000029);
			footer.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, SocialUtils.dp(activity, 62)));
			footer.setOrientation(LinearLayout.HORIZONTAL);

			// The loading and retry frames are both full width in a horizontal row, so
			// updateWorldFooter shows exactly one of them at a time.
			FrameLayout loading = new FrameLayout(activity);
			loading.setId(20000030);
			loading.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SocialUtils.dp(activity, 62)));
			footer.addView(loading);

			FrameLayout loadingContent = new FrameLayout(activity);
			loadingContent.setId(20000031);
			FrameLayout.LayoutParams lclp = new FrameLayout.LayoutParams(SocialUtils.dp(activity, 162), SocialUtils.dp(activity, 62));
			lclp.gravity = Gravity.CENTER;
			loadingContent.setLayoutParams(lclp);
			loadingContent.setPadding(0, SocialUtils.dp(activity, 2), SocialUtils.dp(activity, 10), SocialUtils.dp(activity, 2));
			loading.addView(loadingContent);

			ProgressBar progress = new ProgressBar(activity);
			progress.setId(20000032);
			FrameLayout.LayoutParams pblp = new FrameLayout.LayoutParams(SocialUtils.dp(activity, 25), SocialUtils.dp(activity, 25));
			pblp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
			pblp.topMargin = 0;
			pblp.leftMargin = 0;
			progress.setLayoutParams(pblp);
			// One full turn per second about the bar's center, repeated forever at constant speed,
			// layered on top of the indeterminate drawable.
			RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			rotate.setRepeatCount(Animation.INFINITE);
			rotate.setDuration(1000L);
			rotate.setInterpolator(new LinearInterpolator());
			progress.setIndeterminate(true);
			progress.setIndeterminateDrawable(ThemeHelper.getDrawable(1073741858));
			progress.startAnimation(rotate);
			loadingContent.addView(progress);

			TextView loadingText = new TextView(activity);
			FrameLayout.LayoutParams ltlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, SocialUtils.dp(activity, 65));
			ltlp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
			ltlp.topMargin = 0;
			ltlp.rightMargin = 0;
			loadingText.setLayoutParams(ltlp);
			loadingText.setGravity(Gravity.CENTER_VERTICAL);
			loadingText.setText("\u6b63\u5728\u52aa\u529b\u52a0\u8f7d\u4e2d\u2026\u2026");
			loadingText.setSingleLine(true);
			loadingText.setTextColor(Color.parseColor("#333333"));
			loadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.tipText);
			loadingContent.addView(loadingText);

			FrameLayout retry = new FrameLayout(activity);
			retry.setId(20000033);
			retry.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, SocialUtils.dp(activity, 62)));
			footer.addView(retry);

			Button retryButton = new Button(activity);
			retryButton.setId(20000034);
			FrameLayout.LayoutParams rblp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			rblp.gravity = Gravity.CENTER;
			rblp.bottomMargin = SocialUtils.dp(activity, 12);
			rblp.leftMargin = SocialUtils.dp(activity, 6);
			rblp.rightMargin = SocialUtils.dp(activity, 6);
			rblp.topMargin = SocialUtils.dp(activity, 12);
			retryButton.setLayoutParams(rblp);
			// Three theme drawables for the button's states.
			ThemeHelper.setStateDrawables(retryButton, -1073741804, -1073741803, -1073741805);
			retryButton.setText("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u7a0d\u540e\u5237\u65b0");
			retryButton.setTextColor(Color.parseColor("#ff666666"));
			retryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
			retry.addView(retryButton);

			this.worldFooter = footer;
			worldListView.addFooterView(worldFooter);

			View retryView = worldFooter.findViewById(20000034);
			retryView.setOnClickListener(new WorldFooterListener(this));

			// Starts with the footer hidden, as for the friend tab.
			updateWorldFooter(false, false);
		}

		worldListView.setAdapter(this.worldAdapter);
		WorldScrollListener wsl = new WorldScrollListener(this, worldAdapter);
		worldListView.setOnScrollListener(wsl);

		// Item clicks are handled per tab by their own listeners.
		friendListView.setOnItemClickListener(new FriendItemClickListener(this));
		worldListView.setOnItemClickListener(new WorldItemClickListener(this));

		// Both widgets must exist and have these types when looked up; init runs before the click
		// listeners are attached.
		friendRankWidget = (FriendRankList) friendPage.view.findViewById(10000021);
		worldRankWidget = (WorldRankList) worldPage.view.findViewById(20000021);

		friendRankWidget.init();
		worldRankWidget.init();

		friendRankWidget.setOnClickListener(new FriendReloadListener(this));
		worldRankWidget.setOnClickListener(new WorldReloadListener(this));

		// title is null here if the activity had no intent.
		this.refreshHint(title);

		// refresh button shown in the title bar
		ThemeHelper.applyDefaults(activity);

		// Title-bar refresh control: a 26dp icon inside a container with right and top margins.
		LinearLayout refresh = new LinearLayout(activity);
		refresh.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		refresh.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout refreshCont = new RelativeLayout(activity);
		LinearLayout.LayoutParams rclp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rclp.rightMargin = SocialUtils.dp(activity, 10);
		rclp.topMargin = SocialUtils.dp(activity, 4);
		refreshCont.setLayoutParams(rclp);
		refreshCont.setDuplicateParentStateEnabled(true);
		refresh.addView(refreshCont);

		ImageView refreshIcon = new ImageView(activity);
		refreshIcon.setId(10000072);
		RelativeLayout.LayoutParams rilp = new RelativeLayout.LayoutParams(SocialUtils.dp(activity, 26), SocialUtils.dp(activity, 26));
		rilp.leftMargin = SocialUtils.dp(activity, 15);
		refreshIcon.setLayoutParams(rilp);
		refreshIcon.setScaleType(ImageView.ScaleType.FIT_XY);
		ThemeHelper.setStateDrawables(refreshIcon, 1073741825, 1073741824, 1073741824);
		refreshCont.addView(refreshIcon);

		{
			// Finds the icon created just above by its id 10000072 and attaches the refresh click
			// handler.
			ImageView c_refresh = (ImageView) refresh.findViewById(10000072);
			c_refresh.setOnClickListener(new RefreshClickListener(this));
		}
		addTitleBarView(refresh);

		// Runs last because it reads the login overlays, rank widgets and header containers
		// assigned above.
		refreshLoginState();

	}

	/**
	 * Three outcomes: no token shows both login overlays and hides widgets and headers; a token
	 * without network clears the widgets and hides the headers; a token with network starts both
	 * rank loads and reloads the widgets.
	 */
	private void refreshLoginState() {
		if (TextUtils.isEmpty(UserSession.getToken())) {
			friendEmptyView.setVisibility(View.VISIBLE);
			worldEmptyView.setVisibility(View.VISIBLE);
			friendRankWidget.setVisibility(View.GONE);
			worldRankWidget.setVisibility(View.GONE);
			friendHeaderContainer.setVisibility(View.GONE);
			worldHeaderContainer.setVisibility(View.GONE);
		} else {
			friendEmptyView.setVisibility(View.GONE);
			worldEmptyView.setVisibility(View.GONE);
			// Reached only when a token exists, so the login overlays are already hidden.
			if (!SocialUtils.isNetworkConnected(activity)) {
				friendRankWidget.clear();
				worldRankWidget.clear();
				friendHeaderContainer.setVisibility(View.GONE);
				worldHeaderContainer.setVisibility(View.GONE);
			} else {
				loadFriendRank(false);
				loadWorldRank(false);
				if (friendRankWidget != null) {
					friendRankWidget.reload();
				}
				if (worldRankWidget != null) {
					worldRankWidget.reload();
				}
			}
		}
	}

	/**
	 * Counts are zeroed and adapters reset before refreshLoginState, so reloaded entries are
	 * numbered from 1 again instead of continuing after the old rows.
	 */
	@Override
	public final void onReload() {
		super.onReload();

		friendCount = 0;
		worldCount = 0;

		friendAdapter.reset(true);
		worldAdapter.reset(true);

		friendHeaderContainer.setVisibility(View.GONE);
		worldHeaderContainer.setVisibility(View.GONE);

		refreshLoginState();

	}

	@Override
	public final void onHide() {
		super.onHide();
	}

	@Override
	protected final void onShow() {
	}

	/**
	 * Each adapter is released only if onCreate got far enough to create it; the shared holder is
	 * cleared after both adapters let go of it.
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();

		Logger2.log("SocialModule.", "TopFriendListActivity", "unregisterCloseReceiver Entry!");

		if (friendAdapter != null) {
			friendAdapter.release(true);
		}
		if (worldAdapter != null) {
			worldAdapter.release(true);
		}

		rankDataHolder.clear();
	}

	/**
	 * The finish result goes to the activity before it finishes.
	 */
	@Override
	public final void onClose() {

		invokeJsCallback("{\"errno\":0, \"errmsg\":\"finish\"}");
		activity.finish();

	}

	/**
	 * Sends the same finish result as onClose before the base back handling runs.
	 */
	@Override
	protected final void onBackPressed() {
		invokeJsCallback("{\"errno\":0, \"errmsg\":\"finish\"}");
		super.onBackPressed();

	}

	/**
	 * Starts loading the friend ranking unless a load is already running.
	 * 
	 * @param isRefresh
	 *            passed on to the loading task
	 */
	private void loadFriendRank(boolean isRefresh) {
		// A call while friendLoading is true starts nothing and returns at once.
		if (!friendLoading) {
			FriendRankTask task = new FriendRankTask(this, isRefresh);
			task.execute();
		}
	}

	/**
	 * Starts loading the world ranking unless a load is already running.
	 * 
	 * @param isRefresh
	 *            passed on to the loading task
	 */
	private void loadWorldRank(boolean isRefresh) {
		if (!worldLoading) {
			WorldRankTask task = new WorldRankTask(this, isRefresh);
			task.execute();
		}
	}

	/**
	 * Unlike updateFriendFooter there is no row-count check, so the world footer can appear even
	 * when the list is empty.
	 */
	private void updateWorldFooter(boolean showFoot, boolean show) {
		if (null == worldFooter || null == worldListView) {
			return;
		}

		if (worldLoaded && worldHandler != null) {
			worldHandler.sendEmptyMessage(1);
		} else {
			if (showFoot) {
				worldFooter.setVisibility(View.VISIBLE);
				View viewLoging = worldFooter.findViewById(20000030);
				View viewRetry = worldFooter.findViewById(20000033);

				viewLoging.setVisibility(show ? View.VISIBLE : View.GONE);
				viewRetry.setVisibility(show ? View.GONE : View.VISIBLE);
			} else {
				worldFooter.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Replaces the result by {"data": data.all} when the "all" array is
	 * present; otherwise returns the result unchanged.
	 */
	private static String extractRankData(String result) {
		// Example: {"errno":0,"data":{"all":[...]}} becomes {"data":[...]}. getJSONObject throws
		// when "data" is missing or is not an object, and that, like any parse failure, falls to
		// the catch, so the input is returned unchanged; a "data" object without an "all" array
		// also leaves it unchanged.
		try {
			JSONObject json = new JSONObject(result);
			JSONObject data = json.getJSONObject("data");

			if (data != null) {
				JSONArray all = data.optJSONArray("all");
				if (all != null) {
					JSONObject subJson = new JSONObject();
					subJson.put("data", all);
					result = subJson.toString();
				}
			}

		} catch (Exception e) {
		}
		return result;
	}
}
