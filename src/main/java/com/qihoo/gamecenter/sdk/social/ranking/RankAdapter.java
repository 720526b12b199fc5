/*
 * Base adapter for one ranking list; each subclass only chooses which list of the RankDataHolder
 * to use. After bind, items is the holder's list itself, so reset clears the shared rows, while
 * release only detaches and leaves those rows in place. Rows are three-column LinearLayouts built
 * in code and reused through convertView.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.social.base.page.rank.RankDataHolder;
import com.qihoo.gamecenter.sdk.social.base.page.rank.RankItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one ranking (place, nick, score), kept in the page's RankDataHolder.
 */
abstract class RankAdapter extends BaseAdapter {
	final Activity activity;
	final ListView listView;
	final Intent intent;
	/**
	 * A private empty list until bind is called, so getCount is 0 before binding.
	 */
	List<RankItem> items = new ArrayList<RankItem>();

	RankAdapter(Activity activity, ListView listView, Intent intent) {
		this.activity = activity;
		this.listView = listView;
		this.intent = intent;
	}

	abstract List<RankItem> itemsOf(RankDataHolder holder);

	final void bind(RankDataHolder holder) {
		items = itemsOf(holder);
	}

	final void addItems(List<RankItem> list) {
		// Null rows are skipped. Nothing is notified here, so the list view refreshes only after a
		// later notifyDataSetChanged.
		for (RankItem item : list) {
			if (item != null) {
				items.add(item);
			}
		}
	}

	/** Drops the rows; notify says whether the list is told at once. */
	final void reset(boolean notify) {
		// Clears the bound list, which the holder shares, so the holder loses these rows as well.
		items.clear();
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/** Unbinds from the holder, leaving an empty list. */
	final void release(boolean notify) {
		// The holder's list is left untouched; only this adapter stops seeing it.
		items = new ArrayList<RankItem>();
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is either null or a row built by this method earlier.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(activity);
			row.setBackgroundColor(Color.WHITE);
			for (int i = 0; i < 3; i++) {
				TextView text = new TextView(activity);
				text.setTextColor(Color.parseColor("#333333"));
				// Weights 1:2:1 give the nick column half the width; on a 400px row, place, nick
				// and score get 100, 200 and 100.
				row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 1 ? 2 : 1));
			}
		}
		RankItem item = items.get(position);
		((TextView) row.getChildAt(0)).setText("No." + item.rank);
		((TextView) row.getChildAt(1)).setText(item.nick);
		((TextView) row.getChildAt(2)).setText(String.valueOf(item.score));
		return row;
	}
}
