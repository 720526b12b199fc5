package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** The text of a ranking's loading or empty state. */
public class RankEmptyView extends TextView {
	public RankEmptyView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		setTextColor(Color.parseColor("#666666"));
	}
}
