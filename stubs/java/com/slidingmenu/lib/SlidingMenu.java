package com.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the SlidingMenu library (com.slidingmenu.lib, served by no registry): a view with
 * a menu behind the content. showMenu()/toggle() show the menu and move the content aside by the
 * width less the behind offset; showContent() hides the menu again. Shadow and fade settings are
 * kept but not drawn.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int LEFT = 0;

	private final FrameLayout mBehind;
	private final FrameLayout mAbove;
	private int mBehindOffset = 0;
	private int mShadowWidth = 0;
	private int mShadowDrawableRes = 0;
	private float mFadeDegree = 0f;
	private int mTouchModeAbove = 0;
	private int mMode = LEFT;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		mBehind.setVisibility(View.GONE);
		addView(mBehind, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mAbove, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContent(View view) {
		mAbove.removeAllViews();
		mAbove.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		mBehind.removeAllViews();
		mBehind.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public boolean isMenuShowing() {
		return mBehind.getVisibility() == View.VISIBLE;
	}

	public void showMenu() {
		mBehind.setVisibility(View.VISIBLE);
		int shift = Math.max(0, getWidth() - mBehindOffset);
		mAbove.setTranslationX(mMode == LEFT ? shift : -shift);
	}

	public void showContent() {
		mBehind.setVisibility(View.GONE);
		mAbove.setTranslationX(0);
	}

	public void toggle() {
		if (isMenuShowing()) showContent();
		else showMenu();
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawableRes = resId;
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setMode(int mode) {
		mMode = mode;
	}
}
