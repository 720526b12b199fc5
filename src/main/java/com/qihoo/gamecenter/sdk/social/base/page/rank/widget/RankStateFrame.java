package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The frame that covers a ranking list until rows are there: loading, error (tap to retry) or
 * empty. Its children are found by offsets from its own id: error frame +4, empty row +1, the
 * RankEmptyView +3.
 */
public abstract class RankStateFrame extends FrameLayout {
	private View error;
	private View empty;
	private TextView emptyText;

	RankStateFrame(Context context) {
		super(context);
	}

	/** Finds the parts; a tap on the error frame counts as a tap on this frame. */
	public void init() {
		error = findViewById(getId() + 4);
		empty = findViewById(getId() + 1);
		emptyText = (TextView) findViewById(getId() + 3);
		error.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				performClick();
			}
		});
		reload();
	}

	/** Shows the loading state. */
	public void reload() {
		show(false, "\u6b63\u5728\u52aa\u529b\u52a0\u8f7d\u4e2d\u2026\u2026");
	}

	/** Shows the error frame, which retries when tapped. */
	public void clear() {
		show(true, null);
	}

	/** Shows that the ranking has no rows. */
	public void showEmpty() {
		show(false, "\u6682\u65e0\u6392\u884c\u6570\u636e");
	}

	private void show(boolean failed, String text) {
		setVisibility(VISIBLE);
		error.setVisibility(failed ? VISIBLE : GONE);
		empty.setVisibility(failed ? GONE : VISIBLE);
		if (text != null) {
			emptyText.setText(text);
		}
	}
}
