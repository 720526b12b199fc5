package com.qihoo.gamecenter.sdk.suspend.floatmenu;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.gamecenter.sdk.suspend.cache.image.FloatCache;
import com.qihoo.gamecenter.sdk.suspend.config.MenuItem;
import com.qihoo.gamecenter.sdk.suspend.floatmenu.ui.FloatItem;
import com.qihoo.gamecenter.sdk.suspend.floatmenu.ui.FloatMenuListener;
import com.qihoo.gamecenter.sdk.suspend.floatmenu.ui.FloatShowListener;
import com.qihoo.gamecenter.sdk.suspend.remote.GameInfo;
import com.qihoo.gamecenter.sdk.suspend.remote.RemoteFloatManager;

import java.util.List;

/**
 * The float menu over the game's activity: a "360" button that opens a row of the served items.
 * With more than 5 items the first page holds 4 and a "more" button opens the rest. A tap on an
 * item goes to the FloatMenuListener.
 */
public final class FloatMenu implements FloatShowListener {
	final Activity activity;
	final FloatMenuListener listener;
	List<FloatItem> items;
	LinearLayout root;
	LinearLayout panel;

	public FloatMenu(Activity activity, FloatMenuListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/** Fetches the menu of the activity's game and shows it once served. */
	public static FloatMenu start(Activity activity) {
		GameInfo game = new GameInfo();
		game.packageName = activity.getPackageName();
		FloatMenu menu = new FloatMenu(activity, new FloatMenuCallback(activity.getApplicationContext()));
		new FloatInitManager().start(activity, game, menu);
		return menu;
	}

	@Override
	public void onShowFloats(List<FloatItem> list, GameInfo gameInfo) {
		items = list;
		RemoteFloatManager.getInstance().setStopper(gameInfo.packageName, new Runnable() {
			public void run() {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						stop();
					}
				});
			}
		});
		if (root == null) {
			root = new LinearLayout(activity);
			Button toggle = new Button(activity);
			toggle.setText("360");
			toggle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (panel.getVisibility() == View.VISIBLE) {
						panel.setVisibility(View.GONE);
					} else {
						showPage(0);
					}
				}
			});
			root.addView(toggle);
			panel = new LinearLayout(activity);
			panel.setBackgroundColor(Color.argb(200, 0, 0, 0));
			panel.setVisibility(View.GONE);
			root.addView(panel);
			activity.addContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		}
		panel.setVisibility(View.GONE);
	}

	/** Page 0: all items, or the first 4 and "more" when there are over 5; page 1: the rest. */
	void showPage(int page) {
		panel.removeAllViews();
		int size = items.size();
		int from = page == 0 ? 0 : 4;
		int to = page == 0 && size > 5 ? 4 : size;
		for (int i = from; i < to; i++) {
			final FloatItem item = items.get(i);
			View v = iconView(item);
			v.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					panel.setVisibility(View.GONE);
					listener.onItemClick(item);
				}
			});
			panel.addView(v);
		}
		if (to < size) {
			Button more = new Button(activity);
			more.setText("更多");
			more.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					showPage(1);
				}
			});
			panel.addView(more);
		}
		panel.setVisibility(View.VISIBLE);
		listener.onPanelState(page == 0 ? 1 : 4);
	}

	/** The downloaded icon, or a button with the item's type until the icon is there. */
	private View iconView(FloatItem item) {
		String path = FloatCache.getInstance().get(item.imageUrl);
		if (!TextUtils.isEmpty(path)) {
			ImageView image = new ImageView(activity);
			image.setImageBitmap(BitmapFactory.decodeFile(path));
			image.setContentDescription(((MenuItem) item.menuItem).type);
			return image;
		}
		Button button = new Button(activity);
		button.setText(((MenuItem) item.menuItem).type);
		return button;
	}

	/** Takes the menu off the screen. */
	public void stop() {
		if (root != null && root.getParent() != null) {
			((ViewGroup) root.getParent()).removeView(root);
		}
		root = null;
	}
}
