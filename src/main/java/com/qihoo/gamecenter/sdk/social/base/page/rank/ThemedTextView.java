package com.qihoo.gamecenter.sdk.social.base.page.rank;

import android.content.Context;
import android.widget.TextView;

/** Header hint text of a ranking tab. */
public class ThemedTextView extends TextView {
	public ThemedTextView(Context context) {
		super(context);
	}
}
