/*
 * Side menu that inflates its layout by resource name, binds seven item rows and, on a tap, asks
 * the hosting ProfilePageActivity to swap in the profile, settings or web view fragment. Web items
 * carry no URL of their own: their shared listener first writes the chosen address into the
 * activity's static mWebviewURL and only then switches. Each onResume refreshes the nickname and
 * picture from the activity's static profile fields. getInstance keeps one shared instance of this
 * menu.
 */
package com.melviren.palmplesdk.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.activity.ProfilePageActivity;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PUtils;

public class MenuFragment extends BaseFragment {
	
	private static String TAG="MenuFragment";
	
	static ProfileFragment profileFragment;
	static WebViewFragment webViewFragment;
	static SettingFragment settingFragment;
	private static MenuFragment menuFragment;
	private LinearLayout llHome, llEvent, llSetting, llNotice, llContactUs, llFAQ, llMelvirenManage;
	private ImageView profileImg;
	private TextView nickName;
	private ProfilePageActivity profilePageActivity;
	Context mContext;

	/**
	 * The instance is created on the first call and returned on every later call; there is no
	 * synchronization, so first calls from two threads could each create one.
	 */
	public static MenuFragment getInstance(){
		if(menuFragment == null)
			menuFragment = new MenuFragment();
		return menuFragment;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(TAG, "onCreateView()");
		// Resources are looked up by name in the host app's package instead of through R
		// constants; getIdentifier returns 0 when a name is not found.
		View v =inflater.inflate(getResources().getIdentifier("fragment_menu", "layout", getActivity().getPackageName()), null);
		// mContext has to be set before layoutInit, because every id lookup there uses its package
		// name.
		mContext = getActivity();
		layoutInit(v);
		
		return v;
	}
	
	private void layoutInit(View v)
	{
		llHome = (LinearLayout)v.findViewById(getResources().getIdentifier("ll_menu_item_home", "id", mContext.getPackageName()));
		llEvent = (LinearLayout)v.findViewById(getResources().getIdentifier("ll_menu_item_event", "id", mContext.getPackageName()));
		llSetting = (LinearLayout)v.findViewById(getResources().getIdentifier("ll_menu_item_settings", "id", mContext.getPackageName()));
		llNotice = (LinearLayout)v.findViewById(getResources().getIdentifier("ll_menu_item_notice", "id", mContext.getPackageName()));
		llContactUs = (LinearLayout)v.findViewById(getResources().getIdentifier("ll_menu_item_contactus", "id", mContext.getPackageName()));
		llFAQ = (LinearLayout)v.findViewById(getResources().getIdentifier("ll_menu_item_faq", "id", mContext.getPackageName()));
		llMelvirenManage = (LinearLayout)v.findViewById(getResources().getIdentifier("ll_menu_item_palmplemanage", "id", mContext.getPackageName()));
		
		profileImg = (ImageView)v.findViewById(getResources().getIdentifier("iv_menu_item_icon_userimg", "id", mContext.getPackageName()));
		nickName = (TextView)v.findViewById(getResources().getIdentifier("tv_menu_item_text_nickname", "id", mContext.getPackageName()));
		
		
		// Home opens the profile, Settings opens the settings screen, and the other five rows
		// share one web listener that tells them apart by view id.
		llHome.setOnClickListener(onProfileClickListener);
		llSetting.setOnClickListener(onSettingClickListener);
		llEvent.setOnClickListener(onWebViewClickListener);
		llNotice.setOnClickListener(onWebViewClickListener);
		llContactUs.setOnClickListener(onWebViewClickListener);
		llFAQ.setOnClickListener(onWebViewClickListener);
		llMelvirenManage.setOnClickListener(onWebViewClickListener);
		
	}

	private OnClickListener onProfileClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			profileFragment = ProfileFragment.getInstance();
			switchFragment(profileFragment);
		}
	};
	
	private OnClickListener onSettingClickListener =new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			settingFragment = SettingFragment.getInstance();
			switchFragment(settingFragment);
		}
	};
	
	private OnClickListener onWebViewClickListener =new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// For example, tapping the FAQ row gives the id of ll_menu_item_faq, which matches the
			// third branch and sets URL_FAQ. The event row has no branch of its own, so it falls
			// through to the else, as does any other id that matches nothing.
			int idviewId = v.getId();
			if(idviewId == getResources().getIdentifier("ll_menu_item_notice", "id", mContext.getPackageName())){
				ProfilePageActivity.mWebviewURL = Define.URL_GAMENEWS;
			}else if(idviewId == getResources().getIdentifier("ll_menu_item_contactus", "id", mContext.getPackageName())){
				ProfilePageActivity.mWebviewURL = Define.URL_CUSTOMERQUESTION;
			}else if(idviewId == getResources().getIdentifier("ll_menu_item_faq", "id", mContext.getPackageName())){
				ProfilePageActivity.mWebviewURL = Define.URL_FAQ;
			}else if(idviewId == getResources().getIdentifier("ll_menu_item_palmplemanage", "id", mContext.getPackageName())){
				ProfilePageActivity.mWebviewURL = Define.URL_PALMPLEMANAGE;
			}else{
				ProfilePageActivity.mWebviewURL = Define.URL_EVENT;
			}
			// The URL is written before the switch, so it is already in place when the web view
			// fragment is shown.
			webViewFragment = WebViewFragment.getInstance();
			switchFragment(webViewFragment);
		}
	};
	
	/**
	 * A click that arrives while the fragment is detached finds no activity and is dropped
	 * silently; otherwise the host is cast to ProfilePageActivity.
	 */
	final void switchFragment(Fragment fragment) {
		if (getActivity() == null)
			return;

		profilePageActivity = (ProfilePageActivity) getActivity();
		profilePageActivity.switchContent(fragment);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the seven item rows are passed on here; the profile image and nickname views are
		// not.
		PUtils.recursiveRecycle(llHome);
		PUtils.recursiveRecycle(llEvent);
		PUtils.recursiveRecycle(llSetting);
		PUtils.recursiveRecycle(llNotice);
		PUtils.recursiveRecycle(llContactUs);
		PUtils.recursiveRecycle(llFAQ);
		PUtils.recursiveRecycle(llMelvirenManage);
	}
	
	@Override
    public void onResume() {
        Logger.i(TAG, "onResume()");
        super.onResume();
        // The header is refreshed on every resume, so it shows the activity's current profile data
        // after returning from another screen.
        setUserInfo();
    }
	
	private void setUserInfo(){
		int resId;
		Logger.d(TAG, "setUserInfo()");
		// While myDetailInfo is null nothing is updated, and the views keep whatever they already
		// show.
		if(ProfilePageActivity.myDetailInfo != null){
			try{
				nickName.setText(ProfilePageActivity.myDetailInfo.getNickName());	
				
				// With no bitmap, the drawable named profile_img is set as the background, but
				// only if that name resolves to a non-zero id. Otherwise the bitmap replaces the
				// image content.
				if(ProfilePageActivity.mProfileImg == null){ 
				
					resId = getResources().getIdentifier("profile_img", "drawable", mContext.getPackageName());
					if(resId != 0)
						profileImg.setBackgroundResource(resId);
				}else{
					profileImg.setImageBitmap(ProfilePageActivity.mProfileImg);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

}
