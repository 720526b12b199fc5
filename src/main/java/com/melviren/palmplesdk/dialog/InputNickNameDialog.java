/*
 * Registers a Kakao-linked account under a nickname the user types, then runs a fixed chain of
 * asynchronous steps until login is reported. Confirm runs checkAllInputs and then a JoinLoader
 * request. On success, the chain uploads the Kakao profile photo if there is one, fetches Kakao
 * friends, and looks up app friends in batches through GetUserInfoByMemberIDLoader. It ends in
 * loginNoti, which opens the event web view and dismisses the dialog. Credentials are read from
 * KakaoManager once in setLayout, memberIDList is shared between the friends handler and the batch
 * lookups, and results are written into static fields of MelvirenSdkInternal and KakaoManager.
 */
package com.melviren.palmplesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.activity.WebViewActivity;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.GetUserInfoByMemberIDLoader;
import com.melviren.palmplesdk.loader.JoinLoader;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.SetUserProfilePhotoLoader;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDResult;
import com.melviren.palmplesdk.model.auth.JoinResult;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;
import com.melviren.palmplesdk.model.auth.MyInfo;
import com.melviren.palmplesdk.model.auth.MelvirenFriendInfo;
import com.melviren.palmplesdk.model.auth.UserProfilePhotoResult;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PHangle;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dialog cannot be cancelled by the user. It closes only through loginNoti, which reports 0 to
 * the callback, or through the Kakao friends error handler, which reports -2.
 */
public class InputNickNameDialog extends Dialog {
	private static final String TAG = "EventDialog";

	Context mContext = null;

	private RelativeLayout rlInputNickname = null;
	private TextView tvCharacterGame = null;
	EditText etNickName = null;
	private Button btnFlush = null;
	Button btnConfirm = null;


	/**
	 * Sent as the join type to JoinLoader. The member lookup in serviceUserInfobyMemberId passes
	 * the same literal 4 on its own.
	 */
	int mJoinType = 4;
	String mMemberId = null;
	/**
	 * Holds the result of PUtils.getInsertVerticalBar applied to the Kakao access token and
	 * refresh token, and is sent in the password slot of the join request.
	 */
	String mPasswod = null;
	String mEmail = null;
	String mAccountName = null;
	/**
	 * Kakao profile image URL. After a successful join it is uploaded only if PUtils.isNull
	 * rejects it as empty.
	 */
	String mProfilePhoto = null;
	/**
	 * Both fields are reset at the start of every join success callback so a previous attempt's
	 * code never leaks into the current one.
	 */
	String returnMessage = null;
	int returnCode = -1;
	private Kakao kakao;
	InputNickNameDialogCallBack nickNameDialogCallBack = null;

	public InputNickNameDialog(Context context, InputNickNameDialogCallBack nickNameDialogCallBack) {
		super(context);
		mContext = context;
		this.nickNameDialogCallBack = nickNameDialogCallBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window's attributes, dimming what is behind to 0.8
		// while the transparent background lets the layout draw its own frame.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.8f;
		getWindow().setAttributes(lpWindow);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// requestWindowFeature must run before setContentView, otherwise Android throws when the
		// feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		// The layout and every view id are looked up by name in the host package at runtime rather
		// than through R constants.
		setContentView(mContext.getResources().getIdentifier("dialog_input_nickname", "layout", mContext.getPackageName()));

		setLayout();
	}

    @Override
    public void show() {
        // onCreate runs inside the first super.show(), so etNickName is only assigned after this
        // call; the null check covers a show that did not create the views.
        super.show();
        if(etNickName != null){
            etNickName.requestFocus();
        }
    }

	private void setLayout(){
		rlInputNickname = (RelativeLayout) findViewById(mContext.getResources().getIdentifier("rl_input_nickname", "id", mContext.getPackageName()));
		tvCharacterGame = (TextView) findViewById(mContext.getResources().getIdentifier("tv_character_game", "id", mContext.getPackageName()));
		etNickName = (EditText) findViewById(mContext.getResources().getIdentifier("et_nickname", "id", mContext.getPackageName()));
		btnFlush = (Button) findViewById(mContext.getResources().getIdentifier("btn_flush", "id", mContext.getPackageName()));
		btnConfirm = (Button) findViewById(mContext.getResources().getIdentifier("btn_confirm", "id", mContext.getPackageName()));

		btnFlush.setOnClickListener(onClickListener);
		btnConfirm.setOnClickListener(onClickListener);

		// These Kakao session values are captured once when the layout is built. Later changes in
		// KakaoManager do not reach the join request.
		kakao = KakaoManager.getKakao(mContext);
		mMemberId = KakaoManager.getUserId();

		mPasswod = PUtils.getInsertVerticalBar(KakaoManager.getAccessToken(), KakaoManager.getRefreshToken());
		mEmail = "";
		mAccountName = KakaoManager.getNickName();
		mProfilePhoto = KakaoManager.getProfileImageUrl();

		// 다국어 설정
		Locale locale = mContext.getApplicationContext().getResources().getConfiguration().locale;
		if(MelvirenSdkInternal.m_SettingInfo != null){
			if(locale.getCountry().equals("US")){
				// Both particle forms are handed to PHangle.setLastElement, and its result fills
				// the placeholder of input_nickname_default.
				tvCharacterGame.setText(String.format(mContext.getString(mContext.getResources().getIdentifier("input_nickname_default", "string", mContext.getPackageName()))
						, PHangle.setLastElement(MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getEN(), "을", "를")));
			}else if(locale.getCountry().equals("KR")){
				tvCharacterGame.setText(String.format(mContext.getString(mContext.getResources().getIdentifier("input_nickname_default", "string", mContext.getPackageName()))
						, PHangle.setLastElement(MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getPALMEPLE_GAME_NAME().getKO(), "을", "를")));
			}
		}else{
			if(locale.getCountry().equals("US")){
				tvCharacterGame.setText(String.format(mContext.getString(mContext.getResources().getIdentifier("input_nickname_default", "string", mContext.getPackageName()))
						, PHangle.setLastElement(MelvirenSdkInternal.getGameName(mContext), "을", "를")));
			}else if(locale.getCountry().equals("KR")){
				tvCharacterGame.setText(String.format(mContext.getString(mContext.getResources().getIdentifier("input_nickname_default", "string", mContext.getPackageName()))
						, PHangle.setLastElement(MelvirenSdkInternal.getGameName(mContext), "을", "를")));
			}
		}

		// Tapping anywhere on the surrounding layout brings the keyboard back for the nickname
		// field.
		rlInputNickname.setOnClickListener(onClickListener);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Ids are resolved through getIdentifier on every click because they are not
			// compile-time constants, which is why an if/else chain is used instead of a switch.
			int viewId = v.getId();
			if(viewId == mContext.getResources().getIdentifier("btn_flush", "id", mContext.getPackageName())){
				etNickName.setText("");
			}else if(viewId == mContext.getResources().getIdentifier("btn_confirm", "id", mContext.getPackageName())){
				if(checkAllInputs()){
					// 회원 가입
					btnConfirm.setEnabled(false);
					// The nickname is trimmed before sending, matching the trimmed length checks
					// in checkAllInputs.
					LoadManager.startLoad(new JoinLoader(mContext, mJoinType, mMemberId, etNickName.getText().toString().trim(), mPasswod, mEmail, mAccountName, onJoinLoadListener, true));
				}
			}else if(viewId == mContext.getResources().getIdentifier("rl_input_nickname", "id", mContext.getPackageName())){
				PUtils.showKeyboard(mContext, etNickName);
			}
		}
	};

	// 회원가입 로더
	OnLoadListener<JoinResult> onJoinLoadListener = new OnLoadListener<JoinResult>() {

		@Override
		public void onLoadSuccess(JoinResult result) {
			returnCode = -1;
			returnMessage = null;
			if (result != null) {
				returnCode = result.getReturnCode();
				returnMessage = result.getReturnMessage();

				// On code 0 the session ticket and MyInfo are stored in prefs and statics before
				// the photo step, so the later steps and the loginNoti logs read the new member
				// data.
				if(returnCode == 0){
					MelvirenSdkInternal.mSessionTicket = result.getSessionTicket();
					MyInfo myInfo = result.getMyInfo();
					if(myInfo != null){
						PreferUtil.setMyInfo(mContext, myInfo);
						MelvirenSdkInternal.mMemberNo = myInfo.getMemberNo();
						MelvirenSdkInternal.mNickName = myInfo.getNickName();
						MelvirenSdkInternal.mProfileImgUrl = myInfo.getProfileImgUrl();
					}
					sendSnsProfilePhoto();
				}else{
					// Nickname errors leave the dialog open with confirm re-enabled so the user
					// can retry. Any other code is formatted into network_error_, e.g. code 500
					// yields that message with 500 filled in.
					if((returnCode == 10106) || (returnCode == 10125)){
						btnConfirm.setEnabled(true);
						PAlert.showToast(mContext,
								mContext.getResources().getIdentifier("nickname_exits", "string", mContext.getPackageName()));
					}else if(returnCode == 10123){
						btnConfirm.setEnabled(true);
						PAlert.showToast(mContext,
								mContext.getResources().getIdentifier("nickname_restrict", "string", mContext.getPackageName()));
					}else{
						btnConfirm.setEnabled(true);
						PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), returnCode));
					}
				}
			}else{
				// A null result is treated as a network error without a code.
				btnConfirm.setEnabled(true);
				PAlert.showToast(mContext, mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName()));
			}
		}

		@Override
		public void onLoadFail(int statusCode, String errorMsg) {
			btnConfirm.setEnabled(true);
			PAlert.showToast(mContext,
					mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName())
							, statusCode));
		}
	};

	private OnLoadListener<UserProfilePhotoResult> onSetUseProfilePhotoLoadListener = new OnLoadListener<UserProfilePhotoResult>() {

		@Override
		public void onLoadSuccess(UserProfilePhotoResult userProfilePhotoResult) {
			if((userProfilePhotoResult != null) && (userProfilePhotoResult.getReturnCode() == 0)){
				// Only a non-null result with return code 0 replaces the static profile image URL;
				// the log line prints the source URL held in mProfilePhoto.
				MelvirenSdkInternal.mProfileImgUrl = userProfilePhotoResult.getimgUrl();
				Logger.d(TAG, "userProfilePhotoResult.getimgUrl() = " + mProfilePhoto);
			}
			// Friends are loaded even when the photo result is null or non-zero, and also when
			// the upload fails.
			friends();
		}

		@Override
		public void onLoadFail(int statusCode, String errorMsg) {
			// The upload failure is shown as a toast but does not stop login; confirm stays
			// disabled because the chain continues.
			PAlert.showToast(mContext,
					mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName())
							, statusCode));
			friends();
		}
	};

	@SuppressLint("NewApi")
	final void friends()
	{
		Logger.i(TAG, "kakao friends");
		// kakao.friends delivers the result to this handler. onComplete fills KakaoManager's
		// friend lists and starts the member lookups, while onError ends the dialog with result
		// -2.
		KakaoResponseHandler handler = new KakaoResponseHandler(mContext)
		{
			public void onComplete(int httpStatusCode, int kakaoStatusCode, JSONObject jsonResult)
			{
				Logger.i(TAG, "kakao onComplete kakaoStatus : " + kakaoStatusCode);

				// If the response has neither key, no lists are touched and login is reported
				// directly.
				if (jsonResult.has("app_friends_info") || jsonResult.has("friends_info"))
				{
					JSONArray appFriends = jsonResult.optJSONArray("app_friends_info");
					JSONArray friends = jsonResult.optJSONArray("friends_info");

					// The shared lists are cleared before refilling so a repeated fetch does not
					// duplicate entries.
					if(KakaoManager.getFriends() != null){
						KakaoManager.getFriends().clear();
					}


					// A missing array counts as zero entries, so the loop is skipped instead of
					// dereferencing null.
					int friendCount = (friends != null) ? friends.length() : 0;
					for (int i = 0; i < friendCount; i++)
					{
						JSONObject friend = friends.optJSONObject(i);
						if (friend != null)
						{
							// userId, nickname, profileImage 파싱
							KakaoFriendInfo kakaoFriendInfo = new KakaoFriendInfo();

							// Each field is set only when its key is present, so absent keys leave
							// the KakaoFriendInfo defaults in place.
							if(friend.has("user_id")){
								kakaoFriendInfo.setKakaoUserId(friend.optString("user_id"));
							}
							if(friend.has("nickname")){
								kakaoFriendInfo.setKakaoNickName(friend.optString("nickname"));
							}
							if(friend.has("friend_nickname")){
								kakaoFriendInfo.setKaKaofriendNickName(friend.optString("friend_nickname"));
							}
							if(friend.has("profile_image_url")){
								kakaoFriendInfo.setKaKaoProfileImageUrl(friend.optString("profile_image_url"));
							}
							if(friend.has("message_blocked")){
								kakaoFriendInfo.setKaKaoMessageBlocked(friend.optString("message_blocked"));
							}
							if(friend.has("supported_device")){
								kakaoFriendInfo.setKaKaoSupportedDevice(friend.optString("supported_device"));
							}

							KakaoManager.getFriends().add(kakaoFriendInfo);
						}
					}

					if(KakaoManager.getAppFriends() != null)
						KakaoManager.getAppFriends().clear();

					// App friend ids are split into batches of at most 100. Because the size check
					// follows the add, 250 ids give batches of 100, 100 and 50, and exactly 100
					// ids give a full batch followed by an empty one.
					memberIDList = new ArrayList<ArrayList<String>>();
					ArrayList<String> list = new ArrayList<String>();
					int appFriendCount = (appFriends != null) ? appFriends.length() : 0;
					for (int j = 0; j < appFriendCount; j++)
					{
						JSONObject appFriend = appFriends.optJSONObject(j);
						if (appFriend != null)
						{
							KakaoFriendInfo kakaoFriendInfo = new KakaoFriendInfo();

							if(appFriend.has("user_id")){
								String userId = appFriend.optString("user_id");
								kakaoFriendInfo.setKakaoUserId(userId);
								list.add(userId);
							}
							if(appFriend.has("nickname")){
								kakaoFriendInfo.setKakaoNickName(appFriend.optString("nickname"));
							}
							if(appFriend.has("friend_nickname")){
								kakaoFriendInfo.setKaKaofriendNickName(appFriend.optString("friend_nickname"));
							}
							if(appFriend.has("profile_image_url")){
								kakaoFriendInfo.setKaKaoProfileImageUrl(appFriend.optString("profile_image_url"));
							}
							if(appFriend.has("message_blocked")){
								kakaoFriendInfo.setKaKaoMessageBlocked(appFriend.optString("message_blocked"));
							}

							// 멤버 ID는 100개씩 나누어 조회
							if(list.size() == 100){
								memberIDList.add(list);
								list = new ArrayList<String>();
							}

							KakaoManager.getAppFriends().add(kakaoFriendInfo);
						}
					}

					// The last batch is always appended, even when empty. With no app friends,
					// memberIDList holds one empty batch, and one lookup is still sent with no
					// ids.
					memberIDList.add(list);
					// A false return means no batch was left to send, so login is reported without
					// any lookup.
					if(!serviceUserInfobyMemberId()){
						loginNoti();
					}
				}
				else
					loginNoti();

			}

			public void onError(int httpStatusCode, int kakaoStatusCode, JSONObject jsonResult)
			{
				Logger.i(TAG, "kakao onError kakaoStatus : " + kakaoStatusCode);
				// The toast shows the HTTP status, observers receive -1 with the raw JSON text,
				// and the dialog closes even though the join itself succeeded.
				PAlert.showToast(mContext,
						mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName())
								, httpStatusCode));

				if(kakaoStatusCode == -400)
					LoginNotifier.notifyLoginObservers(-1, jsonResult.toString(), null);
				else
					LoginNotifier.notifyLoginObservers(-1, jsonResult.toString(), null);

				nickNameDialogCallBack.inputNickNameDialog(-2);
				dismiss();
			}
		};
		kakao.friends(handler);
	}

	/**
	 * Filled in the friends handler and consumed from the end, one batch per lookup, by
	 * serviceUserInfobyMemberId.
	 */
	ArrayList<ArrayList<String>> memberIDList = null;

	/**
	 * Lookups run one at a time: each successful response merges its friends into KakaoManager and
	 * only then requests the next batch. Once no batch is left, loginNoti is called.
	 */
	private OnLoadListener<GetUserInfoByMemberIDResult> onUserInfoByMemberIdListener = new OnLoadListener<GetUserInfoByMemberIDResult>() {
		@Override
		public void onLoadSuccess(GetUserInfoByMemberIDResult result) {
			Logger.d(TAG, "onUserInfoByMemberIdListener onLoadSuccess()");
			if (result != null) {
				int returnCode = result.getReturnCode();
				Logger.i(TAG, "onUserInfoByMemberIdListener returnCode : " + returnCode + " , returnMessage : " + result.getReturnMessage());
				if (returnCode == 0) {
					if (result.getUserInfoExList() != null) {
						for (MelvirenFriendInfo melvirenFriendInfo : result.getUserInfoExList()) {
							KakaoManager.setAppMelvirenFriend(melvirenFriendInfo);
						}
					}
					if(!serviceUserInfobyMemberId()){
						loginNoti();   //노티 날림.
					}
				} else {
					// A non-zero code or a failed load stops the chain with confirm re-enabled and
					// the dialog still open. The remaining batches stay in memberIDList.
					btnConfirm.setEnabled(true);
					PAlert.showToast(mContext,
							mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName())
									, returnCode));
				}
			} else {
				btnConfirm.setEnabled(true);
				PAlert.showToast(mContext, mContext.getResources().getIdentifier("network_error", "string", mContext.getPackageName()));
			}
		}

		@Override
		public void onLoadFail(int statusCode, String errorMsg) {
			btnConfirm.setEnabled(true);
			PAlert.showToast(mContext,
					mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName())
							, statusCode));
		}
	};

	final void loginNoti(){
		// The login flag is set before the web view starts, so code running in that activity
		// already sees the logged-in state.
		Define.isLogin = true;
		Logger.i(TAG, "loginNoti mMemberNo : " + MelvirenSdkInternal.mMemberNo);
		Logger.i(TAG, "loginNoti mNickName : " + MelvirenSdkInternal.mNickName);
		Logger.i(TAG, "loginNoti mProfileImgUrl : " + MelvirenSdkInternal.mProfileImgUrl);

		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("EXTRA:webview_call", true);
		intent.putExtra("EXTRA:webview_loging", true);
		intent.putExtra("EXTRA:webview_url", Define.URL_EVENT);
		mContext.startActivity(intent);
		((Activity)mContext).overridePendingTransition(mContext.getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()), mContext.getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));
		// The callback receives 0 before the dialog dismisses itself.
		nickNameDialogCallBack.inputNickNameDialog(0);
        dismiss();
	}

    final void sendSnsProfilePhoto()
    {
        // Without a photo URL, the upload is skipped and the chain goes straight to the friends
        // fetch.
        if(!PUtils.isNull(mProfilePhoto)) {
            LoadManager.startLoad(new SetUserProfilePhotoLoader(mContext, mProfilePhoto, false, onSetUseProfilePhotoLoadListener, true));
        }else{
            friends();
        }
    }

	// 남은 멤버 ID 묶음이 있으면 마지막 묶음을 조회하고 true를 돌려준다
	final boolean serviceUserInfobyMemberId()
	{
        boolean isSuccess = true;
		// The total app friend count goes with every batch request. The batch is removed before
		// its load starts, so [b0, b1, b2] is sent as b2, then b1, then b0, and the fourth call
		// returns false.
		int appFriendCount = KakaoManager.getAppFriends().size();
		int memberCount = memberIDList.size();
		if (memberIDList != null && memberCount > 0)
		{
			ArrayList<String> memberIds = memberIDList.get(memberCount - 1);
			memberIDList.remove(memberCount - 1);
			LoadManager.startLoad(new GetUserInfoByMemberIDLoader(mContext, memberIds, appFriendCount,
					4, onUserInfoByMemberIdListener, true));
		}else{
            isSuccess = false;
        }

        return isSuccess;
	}

	// 사용자 입력정보 확인
	final boolean checkAllInputs(){
		// Checks stop at the first failure, so at most one toast is shown. Emptiness is tested on
		// the raw text, while both length limits use the trimmed text.
		boolean isSuccess = true;
		String nickname = etNickName.getText().toString();
		// 닉네임 체크
		if(!PUtils.checkInputEmpty(nickname)) {
			PAlert.showToast(mContext,
					mContext.getResources().getIdentifier("nickname_empty", "string", mContext.getPackageName()));
			isSuccess = false;
		}

		// 닉네임 길이 확인
		if(isSuccess && nickname.trim().length() < 2){
			PAlert.showToast(mContext,
					mContext.getResources().getIdentifier("nickname_short", "string", mContext.getPackageName()));
			isSuccess = false;
		}

		// 닉네임 길이 확인
		if(isSuccess && nickname.trim().length() > 12){
			PAlert.showToast(mContext,
					mContext.getResources().getIdentifier("nickname_max_length", "string", mContext.getPackageName()));
			isSuccess = false;
		}

		// 닉네임 특수문자 및 공백 확인
		if(isSuccess && PUtils.checkNickName(nickname)){
			PAlert.showToast(mContext,
					mContext.getResources().getIdentifier("nickname_invalid_char", "string", mContext.getPackageName()));
			isSuccess = false;
		}
		return isSuccess;
	}

	public void showKeyboard(){
		PUtils.showKeyboard(mContext, etNickName);
	}
	public void hideKeyboard(){
		PUtils.hideKeyboard(mContext, etNickName);
	}
	@Override
	public void dismiss() {
		// The keyboard is hidden before the window goes away so it does not stay on screen after
		// the dialog closes.
		hideKeyboard();
		super.dismiss();
	}

	/**
	 * Implemented by the caller: resultCode is 0 after loginNoti and -2 after a Kakao friends
	 * error.
	 */
	public interface InputNickNameDialogCallBack{
		void inputNickNameDialog(int resultCode);
	}
}
