/*
 * Shows the SDK's settings screen: the signed-in nickname and account id, the app and SDK
 * versions, and rows for nickname change, logout, account removal and three web pages.
 * onCreateView inflates the layout, and layoutInit finds every view by its resource name at
 * runtime. One shared click listener then routes each tap by the clicked view's id. Logout and
 * account removal call the Kakao client first, and only its completion starts the SDK loader,
 * whose listener clears SDK memory, finishes the host activity and notifies observers. State is
 * shared through static fields of MelvirenSdkInternal, HeartbeatService and ProfilePageActivity.
 */
package com.melviren.palmplesdk.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.activity.ChangeNickNameActivity;
import com.melviren.palmplesdk.activity.ProfilePageActivity;
import com.melviren.palmplesdk.activity.WebViewActivity;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.ChangeUserInfoNotifier;
import com.melviren.palmplesdk.api.notifier.LogoutNotifier;
import com.melviren.palmplesdk.api.notifier.UnregisterNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.LogoutLoader;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.UnregisterLoader;
import com.melviren.palmplesdk.model.auth.GetUserDetailInfoResult;
import com.melviren.palmplesdk.model.auth.LogoutResult;
import com.melviren.palmplesdk.model.auth.UnregisterResult;
import com.melviren.palmplesdk.thread.HeartbeatService;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;

import java.io.IOException;
import java.util.Locale;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

/**
 * Setting 페이지 - 닉네임 변경, logout, unregister
 * 
 */
public class SettingFragment extends BaseFragment {
	private static String TAG = SettingFragment.class.getSimpleName();

	/**
	 * Host activity, assigned in onCreateView before layoutInit runs; every resource lookup,
	 * dialog, toast and loader in this class goes through it.
	 */
	Activity		mContext;

	private ImageView	ivMenu;		// 메뉴 버튼
	private	Button		btBack	;	// 뒤로가기 버튼
	private	TextView	tvTopBarTitle;


	private	TextView	tvSdkVersion;

	private	RelativeLayout rlNickName;			// 닉네임 변경
	Button btLogout; 						// 로그아웃 버튼
	RelativeLayout btUnregister;			// 회원 탈퇴 버튼
	private	TextView	tvNickName;			// 닉네임 표시
	private	TextView	tvAccountType;		// 카카오 사용자 ID 표시
	private	TextView	tvVersion;			// 어플리케이션 버전 정보

	private	RelativeLayout btLSTerm; // 위치기반 서비스

	private RelativeLayout btTermsofuse;

	private RelativeLayout btPrivacypolicy;


	private static SettingFragment settingFragment = null;

	/**
	 * Creates the single shared instance on the first call and returns that same object on every
	 * later call.
	 */
	public static SettingFragment getInstance(){

		if(settingFragment == null){
			settingFragment = new SettingFragment();
		}

		return settingFragment;
	}




	/**
	 * 화면별 버튼 초기화
	 * @param rootView
	 */
	private void layoutInit(View rootView) {

		// Ids are resolved by name with getIdentifier against the host package, so a renamed
		// layout id returns 0, findViewById gives null, and the setOnClickListener call on that
		// view throws a NullPointerException.
		rlNickName						=	(RelativeLayout)	rootView.findViewById(  getResources().getIdentifier("rl_setting_nickname", "id", mContext.getPackageName()));


		ivMenu							=	(ImageView)			rootView.findViewById( 	getResources().getIdentifier("iv_member_topbar_menu", "id", mContext.getPackageName()));
		ivMenu.setOnClickListener(onMenuClickListener);

		btBack	=			(Button)			rootView.findViewById(	getResources().getIdentifier("bt_member_topbar_back", "id", mContext.getPackageName()));
		btBack.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Finishes the host activity and replaces its exit animation: slide_hold for the
				// incoming screen, slide_down for the one leaving.
				getActivity().finish();	
				getActivity().overridePendingTransition( getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_down", "anim", mContext.getPackageName()));
			}

		});

		tvTopBarTitle = (TextView)			rootView.findViewById(	getResources().getIdentifier("tv_member_tobbar_title", "id", mContext.getPackageName()));
		tvTopBarTitle.setText(mContext.getString(getResources().getIdentifier("setting", "string",getActivity().getPackageName())));


		tvAccountType					=	(TextView)			rootView.findViewById( 	getResources().getIdentifier("tv_setting_account_type", "id", mContext.getPackageName()));
		tvNickName						=	(TextView)			rootView.findViewById( 	getResources().getIdentifier("tv_setting_nickname", "id", mContext.getPackageName()));


		btLogout						= 	(Button)			rootView.findViewById( 	getResources().getIdentifier("btn_setting_logout", "id", mContext.getPackageName()));
		btUnregister					=	(RelativeLayout)	rootView.findViewById( 	getResources().getIdentifier("rl_setting_unregister", "id", mContext.getPackageName()));

		btLSTerm 						=	(RelativeLayout)	rootView.findViewById( 	getResources().getIdentifier("rl_setting_location", "id", mContext.getPackageName()));
		tvVersion						=	(TextView)			rootView.findViewById( 	getResources().getIdentifier("tv_setting_version", "id", mContext.getPackageName()));
		tvSdkVersion					=	(TextView)			rootView.findViewById( 	getResources().getIdentifier("tv_setting_sdk_version", "id", mContext.getPackageName()));

		btTermsofuse					=	(RelativeLayout)	rootView.findViewById(	getResources().getIdentifier("rl_setting_service", "id", mContext.getPackageName()));
		btPrivacypolicy					=	(RelativeLayout)	rootView.findViewById(	getResources().getIdentifier("rl_setting_private", "id", mContext.getPackageName()));


		// The "version" string resource is a format pattern whose single placeholder receives the
		// app version read by PUtils.getAppVersion from the application context.
		tvVersion.setText(String.format(mContext.getString(getResources().getIdentifier("version", "string", mContext.getPackageName())), PUtils.getAppVersion(mContext.getApplicationContext())));
		// The SDK version shown is a literal, so this string must be changed here whenever the SDK
		// version changes.
		tvSdkVersion.setText(String.format(mContext.getString(getResources().getIdentifier("sdk_version", "string", mContext.getPackageName())), "1.1.16"));

		// All six rows share one listener that tells them apart by view id; the menu icon was
		// given its own listener above.
		btLogout.setOnClickListener( onClickListener);
		btUnregister.setOnClickListener( onClickListener);
		btLSTerm.setOnClickListener( onClickListener);
		btTermsofuse.setOnClickListener( onClickListener);
		btPrivacypolicy.setOnClickListener( onClickListener);

		rlNickName.setOnClickListener( onClickListener);
	}


	/**
	 * Each tap resolves the candidate ids by name again and compares them with the clicked view's
	 * id; the ids differ, so at most one branch runs.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();

			// Read once per tap; its country code picks the language of the game name in the first
			// removal dialog.
			Locale locale = getResources().getConfiguration().locale;

			// The confirm button starts ChangeNickNameActivity with request code 15, the value
			// onActivityResult checks before it notifies nickname observers.
			if (id	== 	getResources().getIdentifier("rl_setting_nickname", "id", mContext.getPackageName())) {					// 닉네임변경

				AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
				builder.setTitle(mContext.getString(mContext.getResources().getIdentifier("notification", "string", mContext.getPackageName())));
				builder.setMessage(mContext.getString(getResources().getIdentifier("confirm_change_nickname", "string", mContext.getPackageName())));
				builder.setPositiveButton(mContext.getString(mContext.getResources().getIdentifier("confirm", "string", mContext.getPackageName())),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						Intent intent = new Intent(getActivity(), ChangeNickNameActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivityForResult(intent, 15);
						dialog.dismiss();
					};
				});

				builder.setNegativeButton(mContext.getString(mContext.getResources().getIdentifier("cancel", "string", mContext.getPackageName())),
						new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});

				builder.show();
			}else if (id == getResources().getIdentifier("btn_setting_logout", "id", mContext.getPackageName())) {
				// Disabled before the request so repeated taps cannot start a second logout; each
				// failure path in logout and onLogoutLoadListener turns it back on, while success
				// finishes the activity.
				btLogout.setEnabled(false);
				logout();

			} else if ( id == getResources().getIdentifier("rl_setting_unregister", "id", mContext.getPackageName())) {
				// Account removal needs two confirmations in a row; both messages are format
				// patterns filled with the game name.
				AlertDialog.Builder dlg = new AlertDialog.Builder(mContext);

				// With setting info loaded, the name comes from its English field for country US
				// or its Korean field for KR, and any other country leaves the message unset;
				// without setting info, getGameName supplies it.
				if (MelvirenSdkInternal.m_SettingInfo != null) {
					if (locale.getCountry().equals("US")) {
						dlg.setMessage(String.format(mContext.getString(getResources().getIdentifier("unregister_member", "string", mContext.getPackageName())),MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getEN()));
					} else if (locale.getCountry().equals("KR")){
						dlg.setMessage(String.format(mContext.getString(getResources().getIdentifier("unregister_member", "string", mContext.getPackageName())),MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getKO()));
					}
				} else {
					dlg.setMessage(String.format(mContext.getString(getResources().getIdentifier("unregister_member", "string", mContext.getPackageName())),MelvirenSdkInternal.getGameName(mContext)));
				}
				// Not cancelable, so the back key cannot dismiss it; only the two buttons close
				// it.
				dlg.setCancelable(false);
				// This overload takes a string resource id for the label, while the nickname
				// dialog passes text it has already resolved.
				dlg.setPositiveButton(getResources().getIdentifier("confirm", "string", mContext.getPackageName()), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// 회원 탈퇴 재확인
						AlertDialog.Builder dlgAgain = new AlertDialog.Builder(mContext);

						if (MelvirenSdkInternal.m_SettingInfo != null) {
							// The locale is read again when the second dialog is built rather than
							// reusing the one read at the tap.
							Locale againLocale = getResources().getConfiguration().locale;
							if (againLocale.getCountry().equals("US")) {
								dlgAgain.setMessage(String.format(mContext.getString(getResources().getIdentifier("unregister_member_again", "string", mContext.getPackageName())),MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getEN()));
							} else if (againLocale.getCountry().equals("KR")){
								dlgAgain.setMessage(String.format(mContext.getString(getResources().getIdentifier("unregister_member_again", "string", mContext.getPackageName())),MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getKO()));
							}
						} else {
							dlgAgain.setMessage(String.format(mContext.getString(getResources().getIdentifier("unregister_member_again", "string", mContext.getPackageName())),MelvirenSdkInternal.getGameName(mContext)));
						}
						dlgAgain.setCancelable(false);
						dlgAgain.setPositiveButton(getResources().getIdentifier("confirm", "string", mContext.getPackageName()), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogAgain, int whichAgain) {
								// Disabled just before the Kakao call; the Kakao error callback
								// and every failure path of onUnregisterLoadListener turn it back
								// on.
								btUnregister.setEnabled(false);
								unregister();
							}
						});
						dlgAgain.setNegativeButton(getResources().getIdentifier("cancel", "string", mContext.getPackageName()), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialogAgain, int whichAgain) {
								dialogAgain.cancel();
							}
						});

						dlgAgain.create().show();
					}
				}) .setNegativeButton(getResources().getIdentifier("cancel", "string", mContext.getPackageName()), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				AlertDialog alert = dlg.create();
				alert.show();
			} else if(id == getResources().getIdentifier("rl_setting_service", "id", mContext.getPackageName())){
				// The three web rows differ only in the Define URL placed in the
				// "EXTRA:webview_url" extra; REORDER_TO_FRONT brings an existing WebViewActivity
				// in the task to the front instead of stacking a new one.
				Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
				intent2.putExtra("EXTRA:webview_url",Define.URL_TERMSOFUSE );
				intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent2);
				getActivity().overridePendingTransition(getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));	
			}else if(id == getResources().getIdentifier("rl_setting_private", "id", mContext.getPackageName())){
				Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
				intent2.putExtra("EXTRA:webview_url",Define.URL_PRIVACYPOLICY );
				intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent2);
				getActivity().overridePendingTransition(getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));	
			}else if(id ==  getResources().getIdentifier("rl_setting_location", "id", mContext.getPackageName())){
				Intent intent2 = new Intent(getActivity(), WebViewActivity.class);
				intent2.putExtra("EXTRA:webview_url",Define.URL_LOCATIONSERVICE );
				intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent2);
				getActivity().overridePendingTransition(getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));	
			}
		}
	};


	/**
	 * Receives the result of the LogoutLoader started in logout. For example, a return code of 3
	 * re-enables the button, shows network_error_ formatted with 3 and passes (3, message) to
	 * logout observers.
	 */
	OnLoadListener<LogoutResult>		onLogoutLoadListener = new OnLoadListener<LogoutResult>() 
	{
		@Override
		public void onLoadFail(int errorCode, String errorMsg) {
			btLogout.setEnabled(true);
			PAlert.showToast(mContext, mContext.getString( mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode));
			LogoutNotifier.notifyLogoutObservers(-1, errorMsg);

		}

		@Override
		public void onLoadSuccess(LogoutResult logoutResult) {

			if (logoutResult != null) {
				int errorCode = logoutResult.getReturnCode();
				String errorMsg = logoutResult.getReturnMessage();

				// A return code of 0 means success. The session ticket from the result is written
				// after clearMemory, so it is the value left in place. The host activity finishes
				// before observers are told.
				if (errorCode == 0) {
					MelvirenSdkInternal.clearMemory();
					MelvirenSdkInternal.mSessionTicket = logoutResult.getSessionTicket();

					// back with success
					mContext.finish();

					LogoutNotifier.notifyLogoutObservers(errorCode, errorMsg);

				} else {
					btLogout.setEnabled(true);
					PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode));
					LogoutNotifier.notifyLogoutObservers(errorCode, errorMsg);
				}

			} else {
				// A null result gets the generic network_error text without a code, and observers
				// receive -1 with a null message.
				btLogout.setEnabled(true);
				PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error", "string",mContext.getPackageName())));
				LogoutNotifier.notifyLogoutObservers(-1, null);
			}
		}
	};	

	/**
	 * Mirrors onLogoutLoadListener for account removal, with the same rule that only return code 0
	 * is success and with unregister observers and btUnregister in place of the logout ones.
	 */
	OnLoadListener<UnregisterResult>	onUnregisterLoadListener = new OnLoadListener<UnregisterResult>()
	{
		@Override
		public void onLoadFail(int errorCode, String errorMsg) {
			btUnregister.setEnabled(true);
			PAlert.showToast(mContext, mContext.getString( mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode));
			UnregisterNotifier.notifyUnregisterObservers(-1, errorMsg);
		}

		@Override
		public void onLoadSuccess(UnregisterResult unregisterResult) {

			if (unregisterResult != null) {
				int errorCode = unregisterResult.getReturnCode();
				String errorMsg = unregisterResult.getReturnMessage();

				if (errorCode == 0) {
					MelvirenSdkInternal.clearMemory();
					MelvirenSdkInternal.mSessionTicket = unregisterResult.getSessionTicket();

					// back with success
					mContext.finish();

					UnregisterNotifier.notifyUnregisterObservers(errorCode, errorMsg);

				} else {
					btUnregister.setEnabled(true);
					PAlert.showToast(mContext, mContext.getString( mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode));
					UnregisterNotifier.notifyUnregisterObservers(errorCode, errorMsg);
				}

			} else {
				btUnregister.setEnabled(true);
				PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName())));
				UnregisterNotifier.notifyUnregisterObservers(-1, null);
			}

		}
	};


	/**
	 * 서비스 Break
	 */
	private void breakOrderConfirmService() {
		// Clears the static order-confirm flag in HeartbeatService; logout calls this, unregister
		// does not.
		HeartbeatService.mIsOrderConfirm = false;		
	}

	/**
	 * 로그아웃 
	 */
	final void logout() {
		// Order: clear the heartbeat flag, set m_IsLogoutKakao, then log out of Kakao. The
		// server-side LogoutLoader starts only from Kakao's completion callback, and a Kakao error
		// just re-enables the button, with no toast or observer notice.
		Logger.d(TAG, "logout()");
		breakOrderConfirmService();

		Kakao kakao = KakaoManager.getKakao(mContext);
		MelvirenSdkInternal.m_IsLogoutKakao = true;

		kakao.logout(new KakaoResponseHandler(mContext) {
			public void onComplete(int status, int statusType, JSONObject response) {
				LoadManager.startLoad(new LogoutLoader(mContext, onLogoutLoadListener, true));
			}

			@Override
			public void onError(int status, int statusType, JSONObject response) {
				btLogout.setEnabled(true);
			}
		});
	}

	/**
	 * 회원탈퇴
	 */
	final void unregister() {
		// Same sequence as logout, except that the heartbeat flag is left as it is. The
		// server-side UnregisterLoader starts only after the Kakao unregister completes.
		Logger.d(TAG, "unregisterActivity()");

		Kakao kakao = KakaoManager.getKakao(mContext);
		MelvirenSdkInternal.m_IsLogoutKakao = true;

		kakao.unregister(new KakaoResponseHandler(mContext) {
			public void onComplete(int status, int statusType, JSONObject response) {
				LoadManager.startLoad(new UnregisterLoader( mContext, onUnregisterLoadListener, true));
			}

			@Override
			public void onError(int status, int statusType, JSONObject response) {
				btUnregister.setEnabled(true);
			}
		});
	}

	/**
	 * 사용자 정보 세팅
	 */
	private void setUserInfo() {
		Logger.d(TAG, "setUserInfo()");


		// Reads the static nickname, which getUserInfo updates, and the Kakao user id. Since
		// onResume calls this, a nickname changed elsewhere appears when the screen returns.
		tvNickName.setText(MelvirenSdkInternal.mNickName);
		tvAccountType.setText(KakaoManager.getUserId());

	}

	/**
	 * 사용자 정보를 가져옴. 나중에 ProfileActivity로 Intent하여 사용한다.
	 * @return 사용자 상세 정보를 가져왔으면 true
	 */
	private boolean getUserInfo() {
		// Fetches user details synchronously on the calling thread while a progress bar shows,
		// then stores them in ProfilePageActivity's static fields for that page to read. It
		// returns true only when myDetailInfo ends up non-null.
		Logger.d(TAG, "getUserInfo()");

		boolean result = true;

		PProgress.createProgressBar(mContext);

		// Cleared first so the final null check reflects only this call. For example, return code
		// 0 with a null detail object takes the else branch, shows network_error_ with 0, and
		// returns false.
		ProfilePageActivity.myDetailInfo = null;

		if (Build.VERSION.SDK_INT > 8) 
		{
			// Applied on API levels above 8, just before the blocking request below.
			PUtils.doStrictMode();
		}
		try {
			GetUserDetailInfoResult userDetailInfoResult =  MelvirenSdkInternal.getUserDetailInfoResult(mContext);

			if (userDetailInfoResult != null) {
				int errorCode = userDetailInfoResult.getReturnCode();
				if (errorCode == 0 && userDetailInfoResult.getMyDetailInfo() != null) {
					ProfilePageActivity.myDetailInfo = userDetailInfoResult.getMyDetailInfo();

					if (ProfilePageActivity.myDetailInfo != null) {
						MelvirenSdkInternal.mNickName = ProfilePageActivity.myDetailInfo.getNickName();
						MelvirenSdkInternal.mProfileImgUrl = ProfilePageActivity.myDetailInfo.getProfileImgUrl();
						// A non-empty old list is cleared before the field points at the new one,
						// so any other holder of the old list sees it emptied.
						if(ProfilePageActivity.accountInfoList != null && ProfilePageActivity.accountInfoList.size() > 0){
							ProfilePageActivity.accountInfoList.clear();
						}
						ProfilePageActivity.accountInfoList = ProfilePageActivity.myDetailInfo.getAccountInfo();
					}
				} else {
					PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), errorCode));
				}

			} else {
				PAlert.showToast(mContext, mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName()));
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		PProgress.destroyProgressBar();

		if (ProfilePageActivity.myDetailInfo == null) {
			result = false;
		}

		return  result;
	}


	@Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.i(TAG, "onCreateView()");

		 // The layout is found by name in the host package and inflated without a parent.
		 View rootView = inflater.inflate(getResources().getIdentifier("fragment_setting", "layout",getActivity().getPackageName()), null);

		// Must be set before layoutInit, which uses mContext for every id lookup.
		mContext = getActivity();

		layoutInit(rootView);

		return rootView;
	 }


	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
		 super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

		 Activity context = getActivity();

		 switch(resultCode) { 
		 case Activity.RESULT_OK: {
			 // Request 15 is the nickname screen; its returned "nickname" extra goes to user-info
			 // observers, with null as the second argument.
			 if (requestCode == 15) {
				 if (resultCode == Activity.RESULT_OK) {
					 ChangeUserInfoNotifier.notifyChangeUserInfoObservers(imageReturnedIntent.getStringExtra("nickname"), null);
				 }
			 }

			 // For any successful result, user details are reloaded on the main thread, so the
			 // screen waits for the request. ProfilePageActivity opens only when the load returns
			 // true.
			 if (getUserInfo()) {
				 Intent intent2 = new Intent(getActivity(), ProfilePageActivity.class);
				 intent2.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				 // The profile_display extra carries a fixed setting value in this call.
				 intent2.putExtra("EXTRA:profile_display",   "EXTRA:profile_display_setting");
				 startActivity(intent2);
				 getActivity().overridePendingTransition(getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()), getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));	
			 }

			 break; 
		 }
		 } 
	 }

	 @Override
	 public void onResume() {
		Logger.i(TAG, "onResume()");

		 super.onResume();

		 // Refreshes the nickname and account id every time the fragment returns to the
		 // foreground, for example after the nickname screen closes.
		 setUserInfo();
	 }

	 /**
	  * 뷰를 Recycle 해 준다.
	  */
	 @Override
	 public void onDestroy() {

		 // After the base class cleanup, each view listed below is passed to
		 // PUtils.recursiveRecycle.
		 super.onDestroy();

		 PUtils.recursiveRecycle(btUnregister); 		
		 PUtils.recursiveRecycle(btLogout); 				
		 PUtils.recursiveRecycle(btPrivacypolicy); 		
		 PUtils.recursiveRecycle(btTermsofuse); 			
		 PUtils.recursiveRecycle( tvTopBarTitle); 			
		 PUtils.recursiveRecycle(tvAccountType); 			
		 PUtils.recursiveRecycle( btLSTerm);    				
		 PUtils.recursiveRecycle(tvNickName);    			
		 PUtils.recursiveRecycle(  tvVersion); 				
		 PUtils.recursiveRecycle( ivMenu); 					
		 PUtils.recursiveRecycle( btBack	);	
		 PUtils.recursiveRecycle(  rlNickName); 

	 }		

}
