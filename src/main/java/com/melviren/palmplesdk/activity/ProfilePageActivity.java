/*
 * Hosts a sliding side menu and one main content fragment for the SDK's profile area, with the
 * content chosen from intent extras. onCreate reads the display type and web URL, then showLayout
 * builds the menu and the first content fragment in a single transaction. switchContent later
 * swaps the content when the menu picks a fragment, and tracks whether a web view is shown so that
 * back can walk its history. Static fields hold profile data and the web URL across instances;
 * onDestroy and onBackPressed clear parts of them.
 */
package com.melviren.palmplesdk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.fragment.MenuFragment;
import com.melviren.palmplesdk.fragment.ProfileFragment;
import com.melviren.palmplesdk.fragment.SettingFragment;
import com.melviren.palmplesdk.fragment.WebViewFragment;
import com.melviren.palmplesdk.model.auth.AccountInfo;
import com.melviren.palmplesdk.model.auth.MyDetailInfo;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PUtils;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.List;

public class ProfilePageActivity extends SlidingFragmentActivity {
	private static final String TAG = "ProfilePageActivity";
	/**
	 * Static, so these values outlive any one instance; onDestroy recycles mProfileImg and empties
	 * accountInfoList, but leaves myDetailInfo as it is.
	 */
	public static MyDetailInfo myDetailInfo = null;
	public static List<AccountInfo> accountInfoList = null;
	public static Bitmap mProfileImg = null;

	private Context mContext;
	private FragmentTransaction fragmentTransaction;
	
	/**
	 * Static and read by the web display path; cleared on destroy and on a back press that leaves
	 * the activity.
	 */
	public static String mWebviewURL =null;
	public String mDisplayType = null;
	private WebViewFragment webViewFragment = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate()");
		// Set before super.onCreate and before any layout is inflated, so the window starts in the
		// SDK's configured orientation.
		setRequestedOrientation(MelvirenSdkInternal.getOrientation(getApplicationContext()));
		super.onCreate(savedInstanceState);
		
		mContext = this;
		// If the display extra is absent, mDisplayType stays null and showLayout falls through to
		// the profile fragment; with no intent at all, the profile type is set explicitly and the
		// static URL keeps its old value.
		if (getIntent() != null) {
			mDisplayType 	= getIntent().getStringExtra("EXTRA:profile_display");
			mWebviewURL 	= getIntent().getStringExtra("EXTRA:webview_url");
		} else {
			mDisplayType = "EXTRA:profile_display_profile";
		}

		showLayout();
		Logger.d(TAG, "mDisplayType() : " + mDisplayType);
		Logger.d(TAG, "mDisplayType() : " + mWebviewURL);
	}
	
	private void showLayout() {
		Logger.d(TAG, "showLayout()");
		/*** 레이아웃 생성 부분 ***/
		// Menu(Content 시작페이지)
		setBehindContentView(mContext.getResources().getIdentifier("menu_frame", "layout", getPackageName()));
		// One transaction carries both the menu fragment and the first content fragment and is
		// committed once at the end of showLayout. setBehindContentView and setContentView must
		// run first so that the menu_frame and content_frame containers exist.
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(mContext.getResources().getIdentifier("menu_frame", "id", getPackageName()), MenuFragment.getInstance());
		
		SlidingMenu sm = getSlidingMenu();
		sm.setShadowWidthRes(mContext.getResources().getIdentifier("shadow_width", "dimen", getPackageName()));
		sm.setShadowDrawable(mContext.getResources().getIdentifier("shadow", "drawable", mContext.getPackageName()));
		
		// Only ROTATION_0 uses the portrait offset; ROTATION_90, 180 and 270 all take the
		// landscape offset.
		if (getWindowManager().getDefaultDisplay().getOrientation() == android.view.Surface.ROTATION_0) {
			sm.setBehindOffsetRes(mContext.getResources().getIdentifier("slidingmenu_offset", "dimen", getPackageName()));
		} else {
			sm.setBehindOffsetRes(mContext.getResources().getIdentifier("slidingmenu_offset_land", "dimen", getPackageName()));
		}
		
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		getSlidingMenu().setMode(SlidingMenu.LEFT);
		getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		
		// Main Content Layout 생성
		setContentView(mContext.getResources().getIdentifier("content_frame", "layout", getPackageName()));
		// The web type is compared case-sensitively and also needs a URL that PUtils.isNull
		// accepts, otherwise the profile fragment is shown. The setting type is matched ignoring
		// case, so "EXTRA:PROFILE_DISPLAY_SETTING" still picks settings, while the upper-cased web
		// value falls to profile.
		if("EXTRA:profile_display_web".equals(mDisplayType) && !PUtils.isNull(mWebviewURL)) {
			// The reference is kept so that onBackPressed can reach the fragment's WebView
			// history.
			webViewFragment = WebViewFragment.getInstance();
			fragmentTransaction.add(mContext.getResources().getIdentifier("content_frame", "id", getPackageName()), webViewFragment, "WebViewFragment");
		} else if("EXTRA:profile_display_setting".equalsIgnoreCase(mDisplayType)) {
			fragmentTransaction.add(mContext.getResources().getIdentifier("content_frame", "id", getPackageName()), SettingFragment.getInstance(), "SettingFragment");
		} else {
			fragmentTransaction.add(mContext.getResources().getIdentifier("content_frame", "id", getPackageName()), ProfileFragment.getInstance(), "ProfileFragment");
		}
		
		Logger.d(TAG, "mDisplayType() : " + mDisplayType);
		Logger.d(TAG, "mDisplayType() : " + mWebviewURL);
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWebviewURL = null;
		
		if (mProfileImg != null) {
			mProfileImg.recycle();
			mProfileImg = null;
		}
		if (accountInfoList != null) {
			accountInfoList.clear();
			accountInfoList = null;
		}

		if(webViewFragment != null) {
			webViewFragment = null;
		}
		fragmentTransaction = null;
	}
	
	@Override
	public void onBackPressed() {
		// While the web view can go back, back only steps through its history; otherwise the URL
		// is cleared, the activity closes and the slide animations replace the default transition.
		if(webViewFragment != null &&webViewFragment.webView != null && webViewFragment.webView.canGoBack()) {
			webViewFragment.webView.goBack();
		} else {
			mWebviewURL =null;
			super.onBackPressed();
			overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
		}
	}
	
	@Override
	protected void onResume() {
		Logger.i(TAG, "onResume()");
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.i(TAG, "onNewIntent()");
		super.onNewIntent(intent);
	}

	/**
	 * Passing the object that WebViewFragment.getInstance() returns makes a fresh WebViewFragment,
	 * which is then tracked for back navigation. Any other fragment drops that reference. The
	 * replacement is not added to the back stack, so back closes the activity rather than
	 * restoring the previous content. showContent then slides the menu away.
	 */
	public void switchContent(Fragment fragment) {
		if(fragment == WebViewFragment.getInstance()) {
			fragment = new WebViewFragment();
			webViewFragment = (WebViewFragment) fragment;
		} else {
			webViewFragment = null;
		}
		
		fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(mContext.getResources().getIdentifier("content_frame", "id", mContext.getPackageName()), fragment);
		fragmentTransaction.commit();
		getSlidingMenu().showContent();
	}

	public void onMenuClick(View v) {
		// Opens the sliding menu if it is closed and closes it if it is open.
		toggle();
	}
}
