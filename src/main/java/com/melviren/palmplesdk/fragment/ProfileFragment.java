/*
 * Builds the SDK's profile screen as a fragment hosted by ProfilePageActivity. onCreateView
 * inflates the layout by resource name and wires the click handlers, and onResume fills the status
 * text and picture from the user detail held in static fields of ProfilePageActivity. Clicks open
 * external community links, swap in the shared setting or web-view fragment through the host
 * activity, or start TodayTalkActivity for a result. A RESULT_OK return from that activity fetches
 * the user detail again synchronously and, on success, starts ProfilePageActivity again. mContext
 * is set in onCreateView, and every other method here relies on it being set first.
 */
package com.melviren.palmplesdk.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.activity.BlackScreenActivity;
import com.melviren.palmplesdk.activity.ProfilePageActivity;
import com.melviren.palmplesdk.activity.TodayTalkActivity;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.model.auth.GetUserDetailInfoResult;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;

/**
 * Every layout, id, string, drawable and animation is looked up by name with getIdentifier against
 * the host package, so those names must exist at run time or the lookups give 0.
 */
public class ProfileFragment extends BaseFragment {

	private static String TAG = "ProfileFragment";
	/**
	 * Holds the host activity from onCreateView; it stays null until then, so the listeners and
	 * helpers that read it only work after the view is created.
	 */
	Context mContext;
	/**
	 * Shared instance created lazily by getInstance and kept for the life of the process.
	 */
	private static ProfileFragment profileFragment;
	
	private LinearLayout llTodayTalkInput = null; 
	
	private TextView tvTopBarTitle;			//상단바 타이틀
	private ImageView ivProfileImg;			// Profile Image
	private ImageView ivMenu;				// 상단바 메뉴 버튼
	private TextView tvTodayTalk;       	// todayTalk
	private Button btBack;					//상단바 뒤로 가기

	private RelativeLayout rlNaver;			//커뮤니티 - 네이버
	private RelativeLayout rlMelviren;		//커뮤니티 - 팜플
	private RelativeLayout rlUtube;			//커뮤니티 - 유투브
	private RelativeLayout rlEvent, rlNotice, rlHelp, rlSetting; //이벤트, 공지, 도움말, 설정 
	private LinearLayout llSetting_Info;	//게임 정보 
	private TextView tvGameId, tvMarketGameId, tvGameName, //정보페이지
		tvLaunchingZone, tvPackageName, tvSdkVersion, tvAndroidid;
	
	//webViewFragment, settingFragment
	static WebViewFragment webViewFragment;
	/**
	 * Both static fragment fields receive the shared instances from their getInstance methods just
	 * before the switch to them.
	 */
	static SettingFragment settingFragment;
	/**
	 * Host activity cast in switchFragment, which assumes the fragment is hosted by
	 * ProfilePageActivity.
	 */
	private ProfilePageActivity profilePageActivity;
	
	/**
	 * Get Fragment
	 */
	public static ProfileFragment getInstance(){
		// The first call creates the instance and later calls return the same one.
		if(null == profileFragment){
			profileFragment = new ProfileFragment();
		}
		return profileFragment;
	}	


	/**
	 * getUserInfo
	 */
	private boolean getUserInfo(){
		Logger.d(TAG , "getUserInfo()");

		// Get Progress Bar
		PProgress.createProgressBar(mContext);

		// Cleared first so that a failed request, an error code or a caught exception makes the
		// method return false.
		ProfilePageActivity.myDetailInfo = null;

		// PUtils.doStrictMode is only called above SDK level 8, before the request below runs on
		// the calling thread.
		if(Build.VERSION.SDK_INT > 8){
			PUtils.doStrictMode();
		}

		try {
			GetUserDetailInfoResult result  = MelvirenSdkInternal.getUserDetailInfoResult(mContext);
			if(null != result){
				int retCode = result.getReturnCode();
				// Both a return code of 0 and a non-null detail are needed; a non-zero code takes
				// the error branch.
				if(0 == retCode &&  null != result.getMyDetailInfo()){
					ProfilePageActivity.myDetailInfo = result.getMyDetailInfo();
					if(ProfilePageActivity.myDetailInfo != null) {
						MelvirenSdkInternal.mNickName = ProfilePageActivity.myDetailInfo.getNickName();
						MelvirenSdkInternal.mProfileImgUrl = ProfilePageActivity.myDetailInfo.getProfileImgUrl();
						// The old account list is emptied before its reference is replaced with
						// the list from the new detail.
						if(ProfilePageActivity.accountInfoList != null && ProfilePageActivity.accountInfoList.size() > 0){
							ProfilePageActivity.accountInfoList.clear();
						}
						ProfilePageActivity.accountInfoList = ProfilePageActivity.myDetailInfo.getAccountInfo();
						// The bitmap comes from KakaoManager.getProfileImageUrl, not from the
						// detail's URL, which only goes to mProfileImgUrl; the download is skipped
						// when PUtils.isNull reports the URL empty.
						String profileImageUrl = KakaoManager.getProfileImageUrl();
						// 프로필이미지 url 을 통해서 BitMap 정보를 얻기.
						if(!PUtils.isNull(profileImageUrl)) {
							Logger.d(TAG , "myDetailInfo.getProfileImgUrl() = " + profileImageUrl);
							ProfilePageActivity.mProfileImg = PUtils.urlToBitmap(mContext, profileImageUrl);
						}
					}
				}else{
					// The return code is passed as a format argument, so a code of 5 is inserted
					// into the network_error_ string.
					PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), retCode));
				}
			}else{
				PAlert.showToast(
						mContext, 
						mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName()));
			}

		} catch  (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Reached after the two caught exception types as well, so the progress bar is removed on
		// those failures too.
		PProgress.destroyProgressBar();

		// True only when the fetch above stored a detail.
		return ProfilePageActivity.myDetailInfo != null;
	}

	/** Layout init
	 * @param view
	 */
	private void layoutInit(View view){
		//XML Layout 참조
		ivProfileImg = (ImageView) view.findViewById(getResources().getIdentifier("iv_profile_img", "id", mContext.getPackageName()));
		
		ivMenu = (ImageView) view.findViewById(getResources().getIdentifier("iv_member_topbar_menu", "id", mContext.getPackageName()));
		ivMenu.setOnClickListener(onMenuClickListener);
		
		btBack = (Button) view.findViewById(getResources().getIdentifier("bt_member_topbar_back", "id", mContext.getPackageName()));
		btBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Finishes the host activity, then sets its close animation: slide_hold for the
				// screen shown next and slide_down for the one leaving.
				getActivity().finish();
				getActivity().overridePendingTransition(getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
			}
		});

		tvTopBarTitle = (TextView) view.findViewById(getResources().getIdentifier("tv_member_tobbar_title", "id", mContext.getPackageName()));
		tvTopBarTitle.setText(mContext.getString(getResources().getIdentifier("profile", "string", mContext.getPackageName())));
		
		tvTodayTalk = (TextView) view.findViewById(getResources().getIdentifier("tv_profile_todaytalk", "id", mContext.getPackageName()));
		
		llTodayTalkInput = (LinearLayout)view.findViewById(getResources().getIdentifier("ll_profile_todaytalk_input", "id", mContext.getPackageName()));
		llTodayTalkInput.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),TodayTalkActivity.class);
				// Request code 14 is the one onActivityResult handles; changing one requires
				// changing the other.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivityForResult(intent, 14);					
			}
		});	
		
		rlNaver = (RelativeLayout) view.findViewById(getResources().getIdentifier("btn_naver", "id", mContext.getPackageName()));
		rlMelviren = (RelativeLayout) view.findViewById(getResources().getIdentifier("btn_melviren", "id", mContext.getPackageName()));
		rlUtube = (RelativeLayout) view.findViewById(getResources().getIdentifier("btn_youtube", "id", mContext.getPackageName()));
		
		rlEvent = (RelativeLayout) view.findViewById(getResources().getIdentifier("profile_btn_noti", "id", mContext.getPackageName()));
		rlNotice = (RelativeLayout) view.findViewById(getResources().getIdentifier("profile_btn_notice", "id", mContext.getPackageName()));
		rlHelp = (RelativeLayout) view.findViewById(getResources().getIdentifier("profile_btn_help", "id", mContext.getPackageName()));
		rlSetting = (RelativeLayout) view.findViewById(getResources().getIdentifier("profile_btn_setting", "id", mContext.getPackageName()));
		
		// The three community views share one listener, which picks the link by view id.
		rlNaver.setOnClickListener(onCommunityClick);
		rlMelviren.setOnClickListener(onCommunityClick);
		rlUtube.setOnClickListener(onCommunityClick);

		// Event, notice and help share the web-view listener, which chooses the URL by id; setting
		// has its own listener.
		rlEvent.setOnClickListener(onWebViewClickListener);
		rlNotice.setOnClickListener(onWebViewClickListener);
		rlSetting.setOnClickListener(onSettingClickListener);
		rlHelp.setOnClickListener(onWebViewClickListener);
		
		//정보란목록
		llSetting_Info = (LinearLayout) view.findViewById(getResources().getIdentifier("game_info", "id", mContext.getPackageName()));
		String bundles;

		//라이브 존이면 게임정보를 숨기고, 아니면 게임정보를 보이도록
		if(llSetting_Info != null){
			// In the live zone the game-info views are never looked up, so those fields stay null.
			if(MelvirenSdkInternal.m_isLiveZone){
				llSetting_Info.setVisibility(View.GONE);
			}else{
				Locale loc = getResources().getConfiguration().locale;
				llSetting_Info.setVisibility(View.VISIBLE);
				tvGameId = (TextView) view.findViewById(getResources().getIdentifier("profile_game_id", "id", mContext.getPackageName()));
				tvMarketGameId = (TextView) view.findViewById(getResources().getIdentifier("profile_market_id", "id", mContext.getPackageName()));
				tvGameName = (TextView) view.findViewById(getResources().getIdentifier("profile_game_name", "id", mContext.getPackageName()));	
				tvLaunchingZone = (TextView) view.findViewById(getResources().getIdentifier("profile_lacunching_zone", "id", mContext.getPackageName()));
				tvPackageName = (TextView) view.findViewById(getResources().getIdentifier("profile_package_name", "id", mContext.getPackageName()));
				tvSdkVersion = (TextView) view.findViewById(getResources().getIdentifier("profile_sdk_version", "id", mContext.getPackageName()));
				tvAndroidid = (TextView) view.findViewById(getResources().getIdentifier("profile_androidid", "id", mContext.getPackageName()));
				
				if(MelvirenSdkInternal.m_SettingInfo != null){
					tvGameId        .setText("GameId : " + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID());
					tvMarketGameId  .setText("MarketGameId : " + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
					// Only US and KR locales set the game name here; any other country leaves the
					// view with its layout text.
					if(loc.getCountry().equals("US")){
						tvGameName.setText("GameName : " + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getEN());
					}else if(loc.getCountry().equals("KR")){
						tvGameName.setText("GameName : " + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getKO());
					}
					tvLaunchingZone .setText("Launching Zone : " + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_LAUNCHING_ZONE());
				}else{
					// No setting info loaded, so values come from MelvirenSdkInternal getters
					// instead.
					bundles = MelvirenSdkInternal.getGameId(mContext);
					tvGameId        .setText("GameId : " + bundles);
				
					bundles = MelvirenSdkInternal.getMarketGameId(mContext);
					tvMarketGameId  .setText("MarketGameId : " + bundles);
					
					bundles = MelvirenSdkInternal.getGameName(mContext);
					tvGameName .setText("GameName : " + bundles);
					
					// The launching zone comes from the melviren_launching_zone string resource
					// rather than from a getter.
					tvLaunchingZone .setText("Launching Zone : " + mContext.getString(mContext.getResources().getIdentifier("melviren_launching_zone", "string",mContext.getPackageName())));			
				}			
				tvPackageName .setText("PackageName : " + mContext.getPackageName());
					
				tvSdkVersion    .setText("SDK Version :" + MelvirenSdkInternal.getSDKVersion());
				
				tvAndroidid     .setText("AndroidID : " + MelvirenSdkInternal.getDeviceId(mContext));
			}
		}
	}

	private void setUserInfo(){
		Logger.d(TAG , "setUserInfo()");

		// With no user detail loaded, nothing is changed and the layout's defaults stay visible.
		if(null != ProfilePageActivity.myDetailInfo){
			if(	ProfilePageActivity.myDetailInfo.getStatusMessage() != null && ProfilePageActivity.myDetailInfo.getStatusMessage().length() > 0){
				// A non-empty status is shown wrapped in single quotes, so hello is displayed as
				// 'hello'.
				tvTodayTalk.setText("'" + ProfilePageActivity.myDetailInfo.getStatusMessage() + "'");
			} else {
				Locale loc = mContext.getApplicationContext().getResources().getConfiguration().locale;
				if(MelvirenSdkInternal.m_SettingInfo != null){
					if(loc.getCountry().equals("US")){
						// The todays_talk_default format gets the nickname first and the game name
						// second.
						tvTodayTalk.setText(String.format(getString(getResources().getIdentifier("todays_talk_default", "string", mContext.getPackageName())),
								MelvirenSdkInternal.mNickName,MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getEN()
							));	
					}else if(loc.getCountry().equals("KR")){
						tvTodayTalk.setText(String.format(getString(getResources().getIdentifier("todays_talk_default", "string", mContext.getPackageName())),
								MelvirenSdkInternal.mNickName,MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getKO()
							));	
					}
				}else{
					// Without setting info, both locales use getGameName for the game name, and
					// other countries again leave the text unset.
					if(loc.getCountry().equals("US")){
						tvTodayTalk.setText(String.format(getString(getResources().getIdentifier("todays_talk_default", "string", mContext.getPackageName())), MelvirenSdkInternal.mNickName, MelvirenSdkInternal.getGameName(mContext)));
					}else if(loc.getCountry().equals("KR")){						
						tvTodayTalk.setText(String.format(getString(getResources().getIdentifier("todays_talk_default", "string", mContext.getPackageName())), MelvirenSdkInternal.mNickName, MelvirenSdkInternal.getGameName(mContext)));					
					}
				}
			}
						
			try{
				// A downloaded bitmap takes priority; otherwise the profile_img drawable is set as
				// the background.
				if(null != ProfilePageActivity.mProfileImg){
					ivProfileImg.setImageBitmap(ProfilePageActivity.mProfileImg);
				} else {
					int resid = getResources().getIdentifier("profile_img", "drawable", mContext.getPackageName());
	        		// getIdentifier returns 0 when no such drawable exists, so the background is
	        		// only set for a real resource.
	        		if(resid != 0){
	        			ivProfileImg.setBackgroundResource(resid);
	        		}
				}
			} catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	final void switchFragment(Fragment fragment) { 

		// Does nothing while the fragment is detached, because getActivity returns null then.
		if(null != getActivity()){
			profilePageActivity = (ProfilePageActivity) getActivity();
			profilePageActivity.switchContent(fragment);
		}
	}

	private View.OnClickListener onSettingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {		
			//설정페이지 Fragment
			settingFragment = SettingFragment.getInstance();
			switchFragment(settingFragment);
		}
	};

	private View.OnClickListener onWebViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Ids are compared with those resolved by name; any id that is neither notice nor
			// help, including event, gets URL_EVENT.
			if(v.getId() == getResources().getIdentifier("profile_btn_notice", "id", mContext.getPackageName())){
				ProfilePageActivity.mWebviewURL = Define.URL_GAMENEWS;
			}else if(v.getId() == getResources().getIdentifier("profile_btn_help", "id", mContext.getPackageName())){
				ProfilePageActivity.mWebviewURL = Define.URL_FAQ;
			}else{
				ProfilePageActivity.mWebviewURL = Define.URL_EVENT;
			}

			// The URL goes to ProfilePageActivity.mWebviewURL before the shared WebViewFragment is
			// swapped in, so it must be set first.
			webViewFragment = WebViewFragment.getInstance();
			switchFragment(webViewFragment);

		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored, so cancelling the status screen leaves this
		// screen as it is.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			//TodayTalk화면전환
			case 14:
				// ProfilePageActivity is only started again when the fresh fetch succeeds; on
				// failure getUserInfo has already shown a toast.
				if(getUserInfo()){ // user 정보를 가져온다..
					//내 프로필 화면으로 이동
					Intent intent =new Intent(getActivity(),ProfilePageActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					// The extra asks ProfilePageActivity for its profile display; it uses the
					// REORDER_TO_FRONT flag and the slide_up and slide_hold animations.
					intent.putExtra("EXTRA:profile_display", "EXTRA:profile_display_profile");
					startActivity(intent);
					getActivity().overridePendingTransition(getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));
				}
				break;
			}
		}
	}

	private View.OnClickListener onCommunityClick = new View.OnClickListener() {			
		@Override
		public void onClick(View v) {
			int id = v.getId();
			Intent i  = new Intent(Intent.ACTION_VIEW);
			Uri u;
			// The button named melviren opens the Melviren community link. Unknown ids fall back to
			// Naver.
			if(id == getResources().getIdentifier("btn_naver", "id", mContext.getPackageName())){
				u = Uri.parse(Define.COMMUNITY_NAVER);
			}else if(id == getResources().getIdentifier("btn_melviren", "id", mContext.getPackageName())){
				u = Uri.parse(Define.COMMUNITY_MELVIREN);				
			}else if(id == getResources().getIdentifier("btn_youtube", "id", mContext.getPackageName())){
				u = Uri.parse(Define.COMMUNITY_YOUTUBE);				
			}else{
				u = Uri.parse(Define.COMMUNITY_NAVER);				
			}
			// The link is opened only when the parsed URI has a non-empty path.
			if(!u.getPath().equals("")){
				i.setData(u);
				startActivity(i);				
			}
		}
	};    

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Logger.i(TAG, "onCreateView()");

		mContext = getActivity();

		// BlackScreenActivity starts over the profile unless the stored getDontLook preference is
		// set or Define.BLACK_SCREEN_FLAG is true.
		if(!PreferUtil.getDontLook(mContext) && !Define.BLACK_SCREEN_FLAG){				
			Intent blackScreenIntent =new Intent(mContext , BlackScreenActivity.class);
			startActivity(blackScreenIntent);
		}

		// Inflated with a null root, so the layout's root params are not applied against the
		// container.
		View contentView = inflater.inflate(getResources().getIdentifier("fragment_profile", "layout", mContext.getPackageName()), null);
		
		// layoutInit needs mContext, so it must run after the assignment above.
		layoutInit(contentView);

		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Each view field goes to PUtils.recursiveRecycle, including the game-info views that stay
		// null in the live zone.
		PUtils.recursiveRecycle(tvTopBarTitle);
		PUtils.recursiveRecycle(tvTodayTalk);
		PUtils.recursiveRecycle(llTodayTalkInput);
		
		PUtils.recursiveRecycle(ivMenu);
		PUtils.recursiveRecycle(btBack);
		
		PUtils.recursiveRecycle(ivProfileImg);
		
		PUtils.recursiveRecycle(rlNaver);
		PUtils.recursiveRecycle(rlMelviren);
		PUtils.recursiveRecycle(rlUtube);
		
		PUtils.recursiveRecycle(rlEvent);
		PUtils.recursiveRecycle(rlHelp);
		PUtils.recursiveRecycle(rlNotice);
		PUtils.recursiveRecycle(rlSetting);
		
		PUtils.recursiveRecycle(llSetting_Info);
		PUtils.recursiveRecycle(tvGameId);
		PUtils.recursiveRecycle(tvMarketGameId);
		PUtils.recursiveRecycle(tvGameName);
		PUtils.recursiveRecycle(tvLaunchingZone);
		PUtils.recursiveRecycle(tvPackageName);
		PUtils.recursiveRecycle(tvSdkVersion);
		PUtils.recursiveRecycle(tvAndroidid);
	}
	
	@Override
	public void onResume() {
		// setUserInfo runs on each resume, so returning from another screen redraws the text and
		// picture from the current ProfilePageActivity.myDetailInfo.
		Logger.i(TAG, "onResume()");
				
		super.onResume();
		//user정보 설정하기
		setUserInfo();
	}		
}
