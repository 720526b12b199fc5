package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

import android.view.View;

/** One tab: its title and its content view. */
public final class TabPage {
	public final View title;
	public final View view;

	public TabPage(View title, View content) {
		this.title = title;
		this.view = content;
	}
}
