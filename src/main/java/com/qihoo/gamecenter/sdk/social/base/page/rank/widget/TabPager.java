/*
 * Holds an ordered list of tabs, lays them out in init, and shows one tab at a time through
 * select. Add every page, then call init, then select or reset. A tab's index is its position in
 * pages, and titles, contents and the listener all use that same index.
 */
package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles over the tab contents; a tap on a title shows that tab's content.
 */
public final class TabPager extends LinearLayout {
	private final List<TabPage> pages = new ArrayList<TabPage>();
	private final int initial;
	private final TabSwitchListener listener;
	private LinearLayout titles;
	private FrameLayout contents;
	/**
	 * Stays -1 until the first select, so the first select always reports a switch, even a switch
	 * to tab 0.
	 */
	private int current = -1;

	public TabPager(Context context, int initial, TabSwitchListener listener) {
		super(context);
		this.initial = initial;
		this.listener = listener;
		setOrientation(VERTICAL);
	}

	public void addPage(TabPage page) {
		pages.add(page);
	}

	public TabPage getPage(int index) {
		return pages.get(index);
	}

	public int getCurrent() {
		return current;
	}

	/** Lays out the titles and contents of the pages added so far. */
	public void init() {
		removeAllViews();
		titles = new LinearLayout(getContext());
		contents = new FrameLayout(getContext());
		addView(titles, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Zero height with weight 1: the contents take whatever height the title row leaves.
		addView(contents, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		for (int i = 0; i < pages.size(); i++) {
			// A final copy of i, for the click listener to capture.
			final int index = i;
			TabPage page = pages.get(i);
			// Every title gets weight 1, so the titles share the width equally.
			titles.addView(page.title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
			page.title.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					select(index);
				}
			});
			contents.addView(page.view, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	/** Back to the first shown tab. */
	public void reset() {
		// initial is not range-checked; an index that matches no page hides every content view and
		// selects no title.
		select(initial);
	}

	public void select(int index) {
		for (int i = 0; i < pages.size(); i++) {
			TabPage page = pages.get(i);
			page.view.setVisibility(i == index ? VISIBLE : GONE);
			page.title.setSelected(i == index);
			page.title.setBackgroundColor(i == index ? Color.WHITE : Color.parseColor("#dddddd"));
		}
		// The views update on every call, but the listener hears only real changes; selecting the
		// current tab again does not notify it.
		if (current != index) {
			current = index;
			if (listener != null) {
				listener.onTabSwitched(index);
			}
		}
	}
}
