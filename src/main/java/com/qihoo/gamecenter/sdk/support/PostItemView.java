package com.qihoo.gamecenter.sdk.support;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

/** One post row: time and text, the player's on the right in green, support's on the left. */
final class PostItemView extends TextView {
	PostItemView(Activity activity) {
		super(activity);
		setPadding(16, 8, 16, 8);
		setTextColor(Color.BLACK);
	}

	PostItemView bind(Post post) {
		setText(post.time + "\n" + post.content + (TextUtils.isEmpty(post.attachmentUrl) ? "" : "\n[\u9644\u4ef6]"));
		setGravity(post.type == 0 ? Gravity.RIGHT : Gravity.LEFT);
		setBackgroundColor(post.type == 0 ? Color.parseColor("#d9f2d9") : Color.parseColor("#eeeeee"));
		return this;
	}
}
