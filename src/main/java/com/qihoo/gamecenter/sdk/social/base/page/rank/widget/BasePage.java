package com.qihoo.gamecenter.sdk.social.base.page.rank.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.activity.ActivityControl;

/**
 * A full-screen page of the host activity: a title bar (back, title, extra views, close) over the
 * content that the page builds in createContentView. The host calls onCreate, then hands back
 * presses to back() and the end of the activity to onDestroy.
 */
public abstract class BasePage {
	protected final ActivityControl activity;
	protected final Intent intent;
	private LinearLayout titleBar;
	private TextView titleView;

	public BasePage(ActivityControl activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	protected abstract View createContentView(Context context);

	/** Builds the title bar and the content and shows them in the activity. */
	public void onCreate(Bundle savedInstanceState) {
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		titleBar = new LinearLayout(activity);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setBackgroundColor(Color.parseColor("#3c3c3c"));
		Button back = new Button(activity);
		back.setText("\u8fd4\u56de");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleBar.addView(back);
		titleView = new TextView(activity);
		titleView.setTextColor(Color.WHITE);
		titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		Button close = new Button(activity);
		close.setText("\u5173\u95ed");
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onClose();
			}
		});
		titleBar.addView(close);
		root.addView(titleBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		root.addView(createContentView(activity), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		activity.setContentView(root);
	}

	/** Adds a view to the title bar, before the close button. */
	protected void addTitleBarView(LinearLayout view) {
		titleBar.addView(view, titleBar.getChildCount() - 1);
	}

	protected void refreshHint(String title) {
		titleView.setText(title);
	}

	public void onReload() {
	}

	public void onHide() {
	}

	protected void onShow() {
	}

	public void onDestroy() {
	}

	/** The close button: ends the activity. */
	public void onClose() {
		activity.finish();
	}

	/** The back key or button: ends the activity. */
	protected void onBackPressed() {
		activity.finish();
	}

	/** For the host: a back press. */
	public final void back() {
		onBackPressed();
	}
}
