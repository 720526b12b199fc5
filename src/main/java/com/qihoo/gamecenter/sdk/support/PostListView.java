package com.qihoo.gamecenter.sdk.support;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * The post list in chat order with an "earlier replies" row on top (loadNewer, dir=1) and a "new
 * replies" row at the bottom (loadOlder, dir=0); a tap on either asks the LoadMoreListener for
 * that page, one load at a time.
 */
final class PostListView extends ListView {
	final TextView newerRow;
	final TextView olderRow;
	private LoadMoreListener listener;
	private boolean loading;

	PostListView(Activity activity) {
		super(activity);
		newerRow = row(activity, "\u67e5\u770b\u66f4\u65e9\u7684\u56de\u590d", true);
		olderRow = row(activity, "\u67e5\u770b\u65b0\u7684\u56de\u590d", false);
		addHeaderView(newerRow, null, false);
		addFooterView(olderRow, null, false);
	}

	private TextView row(Activity activity, String text, final boolean newer) {
		TextView row = new TextView(activity);
		row.setText(text);
		row.setGravity(Gravity.CENTER);
		row.setTextColor(Color.parseColor("#3366cc"));
		row.setPadding(0, 20, 0, 20);
		row.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null && !loading) {
					loading = true;
					if (newer) {
						listener.loadNewer();
					} else {
						listener.loadOlder();
					}
				}
			}
		});
		return row;
	}

	void setOnLoadListener(LoadMoreListener listener) {
		this.listener = listener;
	}

	/** A page has arrived: the rows may ask again. */
	void onLoadFinished(boolean newer) {
		loading = false;
	}
}
