/*
 * Runs as a background Android service that polls the server on a fixed timer to keep a session
 * ticket fresh, and also retries stored purchase confirmations and refreshes the Kakao friend
 * list. onCreate posts a self-rescheduling runnable to a Handler; on ticks where isRunning is set,
 * runHeartbeat first asks for notices, and only when nothing is shown does the heartbeat request
 * go out. A successful heartbeat stores the new ticket in shared static state, retries pending
 * orders, forwards new game notices and every configured number of successes starts a friend
 * refresh; listed session error codes trigger a fresh login instead. Friend refresh splits
 * app-friend user IDs into batches of 100 and requests user info one batch at a time, each
 * successful reply requesting the next. mReturnCode, mIsOrderConfirm and HEART_BEAT_TIME are
 * public statics that other code can read or set.
 */
package com.melviren.palmplesdk.thread;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.GameNoticeNotifier;
import com.melviren.palmplesdk.api.notifier.PurchaseNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.CheckNoticeLoader;
import com.melviren.palmplesdk.loader.GetUserInfoByMemberIDLoader;
import com.melviren.palmplesdk.loader.HeartBeatLoader;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.LoginLoader;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.OrderConfirmLoader;
import com.melviren.palmplesdk.model.auth.CheckNoticeResult;
import com.melviren.palmplesdk.model.auth.GameNoticeMessage;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDResult;
import com.melviren.palmplesdk.model.auth.HeartbeatResult;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;
import com.melviren.palmplesdk.model.auth.LoginResult;
import com.melviren.palmplesdk.model.auth.NoticeMessage;
import com.melviren.palmplesdk.model.auth.MelvirenFriendInfo;
import com.melviren.palmplesdk.model.auth.UpdateMessage;
import com.melviren.palmplesdk.model.billing.OrderConfirmResult;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HeartbeatService extends Service {

	private final String TAG = "HeartbeatService";
	
	private Kakao kakao;

	/**
	 * Last result code from the heartbeat or login flow: 0 on success, the server's code for
	 * listed session errors, and 11110 when a reply is null, unrecognized or the request fails.
	 */
	public static int mReturnCode = 0;
	
	/**
	 * Cleared only on a tick where isRunning is true, so the first such tick sends nothing and the
	 * first real request comes one period later.
	 */
	boolean isFirst = true;
	/**
	 * Set from the start intent in onStartCommand; while false, ticks keep rescheduling but send
	 * nothing.
	 */
	boolean isRunning = false;
	
	/**
	 * Gate read before each stored order is retried and again when its reply arrives; setting it
	 * false stops the retry loop and makes late replies be ignored.
	 */
	public static boolean mIsOrderConfirm = true;
	
	/**
	 * In milliseconds and not final, so a new value takes effect at the next reschedule.
	 */
	public static int HEART_BEAT_TIME = 300000; // 5분
	
	/**
	 * Successful heartbeats counted since the last friend refresh; compared for equality with the
	 * configured period.
	 */
	int refreshCount = 0;

	
	//Heartbeat
	final Handler mHeartBeatHandler = new Handler();
	
	
//	runnable이 running하고 있다가 post를 받는순간 그전에 kill하지 않으면 runnable이 두개가 쌓인다.
	
	final Runnable mHeartBeatRunnable 	= new Runnable() {	
		// Each tick either skips (first running tick), sends a heartbeat, or does nothing when
		// stopped, then always queues itself again so the cycle continues until onDestroy removes
		// it.
		@Override
		public void run() {

			if(isRunning){
				if (isFirst == true) {
					Logger.d(TAG, "Heartbeat is FirstTime, Do Nothing.");
					isFirst = false;
				} else {
					runHeartbeat();	
				}

			}
			else {
				
				Logger.d(TAG, "Heartbeat is Not Running.");
				
			}
			
			// Dropping any queued copy before posting the next one keeps a single pending tick.
			mHeartBeatHandler.removeCallbacks(mHeartBeatRunnable);
			
			while(!mHeartBeatHandler.postDelayed(mHeartBeatRunnable, HEART_BEAT_TIME));

		}
	};

	
	/**
	 * 하트비트 서비스 하는동안 하트비트 요청
	 */
	final void runHeartbeat() {
		// Nothing is sent to the heartbeat endpoint here; the notice check runs first and its
		// listener decides whether the heartbeat follows. onStartCommand can also call this
		// directly, bypassing isRunning and isFirst.
		Logger.d(TAG, "Heartbeat is Running.");
		
		// Logs only whether a ticket exists, never its value.
		Logger.i(TAG, "mSessionTicket 1 : " + (MelvirenSdkInternal.mSessionTicket != null));
		Logger.i(TAG, "mMemberNo 1 : " + MelvirenSdkInternal.mMemberNo);
		
		LoadManager.startLoad(	new CheckNoticeLoader(getApplicationContext(), onCheckNoticeResultLoadListener, true));

	}
	

	/**
	 * heartbeat에서 공지사항을 통해 응답된 데이터를 받아오는 리스너
	 */
	private OnLoadListener<CheckNoticeResult> onCheckNoticeResultLoadListener = new OnLoadListener<CheckNoticeResult>() {

		// A null result or non-zero return code ends this tick with no heartbeat and nothing
		// shown.
		@Override
		public void onLoadSuccess(CheckNoticeResult mCheckNoticeResult) {
			Logger.i(TAG, "onCheckNoticeResultLoadListener onLoadSuccess");
			int returnCode = 0;
			String returnMessage = "";
			if (mCheckNoticeResult != null) {
				returnCode = mCheckNoticeResult.getReturnCode();
				returnMessage = mCheckNoticeResult.getReturnMessage();
				
				if (returnCode == 0) {
					List<NoticeMessage> noticeMessageList = mCheckNoticeResult.getNoticeMessageList();
					UpdateMessage updateMessage = mCheckNoticeResult.getUpdateMessage();
					
					NoticeMessage mNoticeMessage = null;
					NoticeMessage mNoticeMessageType3 = null;
					
					// Codes 1 and 3 keep the last matching notice, code 2 only sets the event
					// flag, other codes are ignored; e.g. codes [3, 1, 3] leave the code-1 notice
					// and the second code-3 notice.
					if (noticeMessageList != null && noticeMessageList.size() > 0) {
						for (NoticeMessage mNoticeMessageLocal : noticeMessageList) {
							if ( mNoticeMessageLocal.getNoticeCode() == 1) {
								mNoticeMessage = mNoticeMessageLocal;
							} 
							else if ( mNoticeMessageLocal.getNoticeCode() == 2) {
								MelvirenSdkInternal.m_isEvent = true;
							} 
							else if (mNoticeMessageLocal.getNoticeCode() == 3) {
								mNoticeMessageType3 = mNoticeMessageLocal;
							}
						}
					}
					

					// Priority is code-1 notice, then an update with code 2, then code-3 notice;
					// the heartbeat is sent only when none applies, so a tick that shows something
					// does not refresh the session.
					if (mNoticeMessage != null ) {
						MelvirenSdk.viewNotice(getApplicationContext(), mNoticeMessage.getNoticeCode(), mNoticeMessage.getNoticeTitle(), mNoticeMessage.getNoticeMessage(), mNoticeMessage.getNoticeUrl(), true);
					}
					else if (updateMessage != null && updateMessage.getUpdateCode() == 2) {
						Logger.d(TAG, "updateMessage!");
						
						MelvirenSdk.viewUpdate(getApplicationContext(), updateMessage.getUpdateCode(), updateMessage.getPackageName(), updateMessage.getUpdateVersion(), updateMessage.getUpdateUrl(), updateMessage.getNoticeUrl());
					}
					else if( mNoticeMessageType3 != null ) {
						MelvirenSdk.viewNotice(getApplicationContext(), mNoticeMessageType3.getNoticeCode(), mNoticeMessageType3.getNoticeTitle(), mNoticeMessageType3.getNoticeMessage(), mNoticeMessageType3.getNoticeUrl(), true);
					}
					else {
						
						
						new HeartBeatLoader(getApplicationContext(), onHeartBeatListener, false).execute();
					}

				}
			}

		}

		// A failed notice check also skips the heartbeat for this tick.
		@Override
		public void onLoadFail(int errorCode, String strError) {
		}
	};

	OnLoadListener<HeartbeatResult> onHeartBeatListener = new OnLoadListener<HeartbeatResult>() {

		@Override
		public void onLoadSuccess(HeartbeatResult mHeartbeatResult) {

			if (mHeartbeatResult != null) {

				// Stored before the switch so session error codes stay visible; the default branch
				// overwrites unknown codes.
				mReturnCode = mHeartbeatResult.getReturnCode();
				
				switch(mReturnCode){
				case 0 :
					// The ticket is taken only when non-empty and the in-memory member number
					// equals the stored one, so a reply for another member is ignored; stored
					// orders are retried only after a new ticket is set.
					if(mHeartbeatResult.getSessionTicket() != null && mHeartbeatResult.getSessionTicket().length() > 0 && MelvirenSdkInternal.mMemberNo == PreferUtil.getMemberNo(getApplicationContext()))
					{
						MelvirenSdkInternal.mSessionTicket = mHeartbeatResult.getSessionTicket();
						reOrderConfirm();
						Logger.d(TAG, "heartbeat Sessionticket complate");
					}
					
					Logger.i(TAG, "mSessionTicket 2 : " + (MelvirenSdkInternal.mSessionTicket != null));
					Logger.i(TAG, "mMemberNo 2 : " + MelvirenSdkInternal.mMemberNo);
					
					GameNoticeMessage gameNoticeMessage = mHeartbeatResult.getGameNoticeMessage();

					if (gameNoticeMessage != null) {
						if (gameNoticeMessage.getNoticeCode() > 0) {
							// Only a notice whose sequence number exceeds the stored one is
							// forwarded, then that number is saved; e.g. stored 5, reply 5 is
							// skipped, reply 7 notifies and stores 7.
							if (gameNoticeMessage.getNoticeSeqNo() > PreferUtil.getGameNoticeSeqNo(getApplicationContext())) {

								GameNoticeNotifier.notifyGameNoticeObservers(gameNoticeMessage);
								PreferUtil.setGameNoticeSeqNo(getApplicationContext(), gameNoticeMessage.getNoticeSeqNo());
							}
						}
					}
					
					// 카카오 친구 새로고침
					refreshCount++;
					
					if (MelvirenSdkInternal.m_SettingInfo != null) 
					{
						// With a period of 3, friends() runs on the 3rd, 6th, 9th success; with 0
						// or less the counter keeps growing and no refresh runs.
						if (MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getMELVIREN_FRIEND_REFRESH_PERIOD() > 0 && refreshCount == MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getMELVIREN_FRIEND_REFRESH_PERIOD())
						{
							refreshCount = 0;
							friends();
						}
					}
					else
					{
						// Without setting info the counter restarts, so a refresh needs a full
						// period after the info appears.
						refreshCount = 0;
					}
		
					break;
					
				// These codes are treated as an invalid session and answered with a new login;
				// mReturnCode holds the code until the login reply replaces it.
				case 11000 :
				case 11001 :
				case 11110 :
				case 11111 :
				case 11112 :
				case 11113 :
				case 11114 :
				case 11120 :
				case 11130 :
				case 12000 :

					sessionLogin();

					break;
					
				default:
					// Unrecognized codes are recorded as 11110, the same value used for null
					// replies and failures.
					mReturnCode = 11110;
					break;
				}

			} else {
				mReturnCode = 11110;
			}

		}

		@Override
		public void onLoadFail(int errorCode, String strError) {
			Logger.d(TAG, "sessionLogin Fail!");
			mReturnCode = 11110;
		}

	};

	/**
	 * 세션을 새로 발급받는 로직
	 */
	final void sessionLogin() {
		Logger.d(TAG, "sessionLogin()");
		// The result arrives in onLoginLoadListener, which updates mReturnCode and the shared
		// ticket.
		new LoginLoader(getApplicationContext(), 0, null, null, false, onLoginLoadListener, false).execute();
	}

	OnLoadListener<LoginResult> onLoginLoadListener = new OnLoadListener<LoginResult>() {

		@Override
		public void onLoadSuccess(LoginResult mLoginResult) {
			if (mLoginResult != null) {
				// On a non-zero code the old ticket is kept; a null result leaves mReturnCode at
				// the heartbeat's error code.
				mReturnCode = mLoginResult.getReturnCode();
				if (mReturnCode == 0) {
					MelvirenSdkInternal.mSessionTicket = mLoginResult.getSessionTicket();
					Logger.d(TAG, "sessionLogin Success!");
				} else {
					Logger.d(TAG, "sessionLogin Fail!");
				}
			} else {
				Logger.d(TAG, "sessionLogin Fail!");
			}
		}

		@Override
		public void onLoadFail(int errorCode, String strError) {
			Logger.d(TAG, "sessionLogin Fail!");
			mReturnCode = 11110;

		}
	};
	
	
	
	/**
	 * 카카오 친구 리스트를 받아오자
	 */
	@SuppressLint("NewApi") final void friends(){
		// Relies on the Kakao instance obtained in onCreate; the reply is parsed into the two
		// friend lists in KakaoManager.
		Logger.i(TAG, "kakao friends");
		
//		kakao api를 이용한 친구목록 가져오는
		KakaoResponseHandler kakaoResponseListener = new KakaoResponseHandler(getApplicationContext()) {

			@Override
			public void onComplete(int requestCode, int kakaoStatus, JSONObject jsonObj) {
				Logger.i(TAG, "kakao onComplete kakaoStatus : " + kakaoStatus);

				// At least one array must be present; a missing array is treated as length 0 in
				// the loops below.
				if (jsonObj.has("app_friends_info") || jsonObj.has("friends_info")) {
					Logger.i(TAG, "kakao onComplete kakaoStatus else");
					
					JSONArray app_friends = jsonObj.optJSONArray("app_friends_info");
					JSONArray friends = jsonObj.optJSONArray("friends_info");
					KakaoFriendInfo mKakaoFriendInfo;
					JSONObject friend;
					
		 			// Cleared before refilling so repeated refreshes do not append duplicates.
		 			if(com.melviren.palmplesdk.kakao.KakaoManager.getFriends() != null){
		 				com.melviren.palmplesdk.kakao.KakaoManager.getFriends().clear();	
		 			}

					for ( int i = 0, s = (friends == null ? 0 : friends.length()); i < s; i ++)
		 			{
						friend = friends.optJSONObject(i);
						
						if (friend != null)
						{
							mKakaoFriendInfo = new KakaoFriendInfo();
							
							// Each field is copied only when its key exists; missing keys leave
							// that setter uncalled.
							if(friend.has("user_id")){
								mKakaoFriendInfo.setKakaoUserId(friend.optString("user_id"));
							}
							
							if(friend.has("nickname")){
								mKakaoFriendInfo.setKakaoNickName(friend.optString("nickname"));
							}
							
							if(friend.has("friend_nickname")){
								mKakaoFriendInfo.setKaKaofriendNickName(friend.optString("friend_nickname"));
							}
							
							if(friend.has("profile_image_url")){
								mKakaoFriendInfo.setKaKaoProfileImageUrl(friend.optString("profile_image_url"));	
							}
							
							
							if(friend.has("message_blocked")){
								mKakaoFriendInfo.setKaKaoMessageBlocked(friend.optString("message_blocked"));
							}
							
							
							if(friend.has("supported_device")){
								mKakaoFriendInfo.setKaKaoSupportedDevice(friend.optString("supported_device"));
							}
							
							com.melviren.palmplesdk.kakao.KakaoManager.getFriends().add(mKakaoFriendInfo);
						}
					}

					if(com.melviren.palmplesdk.kakao.KakaoManager.getAppFriends() != null){
						com.melviren.palmplesdk.kakao.KakaoManager.getAppFriends().clear();
					}

					// Kakao_user_id를 모아놓자
					memberIDList = new ArrayList<ArrayList<String>>();
					
					// IDs are batched after each add: when a batch reaches 100 it moves to
					// memberIDList and a new one starts, and the remainder is added at the end.
					// For 250 IDs this gives 100, 100, 50; for exactly 100 it gives 100 and an
					// empty batch. Friends without user_id are listed but not batched.
					ArrayList<String> memberIds = new ArrayList<String>();
					for (int i = 0, s = (app_friends == null ? 0 : app_friends.length()); i < s; i ++)
					{
						friend = app_friends.optJSONObject(i);
						
						if (friend != null)
						{
							mKakaoFriendInfo = new KakaoFriendInfo();
							
							if(friend.has("user_id")){
								String memberId = friend.optString("user_id");

								mKakaoFriendInfo.setKakaoUserId(memberId);
								memberIds.add(memberId);
							}
							
							if(friend.has("nickname")){
								mKakaoFriendInfo.setKakaoNickName(friend.optString("nickname"));
							}
							
							if(friend.has("friend_nickname")){
								mKakaoFriendInfo.setKaKaofriendNickName(friend.optString("friend_nickname"));
							}
							
							if(friend.has("profile_image_url")){
								mKakaoFriendInfo.setKaKaoProfileImageUrl(friend.optString("profile_image_url"));	
							}
							
							if(friend.has("message_blocked")){
								mKakaoFriendInfo.setKaKaoMessageBlocked(friend.optString("message_blocked"));
							}
							
//							100개 단위로 끊기
					
							if(memberIds.size() == 100){
								memberIDList.add(memberIds);

								memberIds = new ArrayList<String>();
//								100개가 되면 목록에 넣고 새로 memberIds 초기화
							}
							
							com.melviren.palmplesdk.kakao.KakaoManager.getAppFriends().add(mKakaoFriendInfo);
						}
					}
					
					memberIDList.add(memberIds);
				
					// Starts the per-batch request chain; each successful reply asks for the next
					// batch.
					serviceUserInfobyMemberId();

				}
			}

			@Override
			public void onError(int requestCode, int kakaoStatus, JSONObject jsonObj) {
				Logger.i(TAG, "kakao onError kakaoStatus : " + kakaoStatus);
			
				// The message is a format string looked up by name and filled with the Kakao
				// status code.
				PAlert.showToast(
						getApplicationContext(),
						getApplicationContext().getString(
								getApplicationContext()
										.getResources()
										.getIdentifier(
												"network_error_",
												"string",
												getApplicationContext()
														.getPackageName()),
								kakaoStatus));

			}
		};

		kakao.friends(kakaoResponseListener);
	}
	
	
	/**
	 * 이전에 OrderConfirm실패한 object가 있으면 다시 검증 시도한다.
	 */
	
	final void reOrderConfirm(){
		Logger.i(TAG, "reOrderConfirm");
		
  		// Entries are stored as "token,payload,store" strings; e.g. "tA,pB,sC" gives token tA,
  		// payload pB, store sC.
  		final ArrayList<String> keyOrderConfirm = PreferUtil.getKeyOrderConfirm(getApplicationContext());
  		
  		if(keyOrderConfirm != null){
  			
  			// Every entry gets its own request, started without waiting for earlier replies; all
  			// callbacks share the keyOrderConfirm list.
  			for(final String order : keyOrderConfirm){
  				Logger.i(TAG, "order : " + order);
  				
  				if(!mIsOrderConfirm){
  					Logger.e(TAG, "isOrderConfirm  : " + mIsOrderConfirm);
  					break;
  				}
  				
  		  		// Entries without a comma are skipped and stay stored.
  		  		if(order.contains(","))
  		  		
  		  		{
	  		  		String[] strSplit = order.split(",");
	  		  		
	  		  		final String strPurchaseToken  = strSplit[0];
	  		  		final String strDeveloperPayload = strSplit[1];
	  		  		final String strStore = strSplit[2];
					Logger.i(TAG, "MelvirenSdkInternal.mMemberNo : " + MelvirenSdkInternal.mMemberNo);
	
					try {
			  		new OrderConfirmLoader(getApplicationContext(), strPurchaseToken, strDeveloperPayload, strStore, new OnLoadListener<OrderConfirmResult>(){
						@Override
						public void onLoadSuccess(OrderConfirmResult mOrderConfirmResult) {
							Logger.i(TAG, "order onLoadSuccess : " + order);
							// The gate is checked again here because it may have changed while the
							// request was in flight.
							if (mOrderConfirmResult != null && mIsOrderConfirm ) {
								int mOrderConfirmReturnCode = 0;
								String mOrderConfirmReturnMessage = "";
								mOrderConfirmReturnCode = mOrderConfirmResult.getReturnCode();
								mOrderConfirmReturnMessage = mOrderConfirmResult.getReturnMessage();
								Logger.i(TAG, "order onLoadSuccess returnCode : " + mOrderConfirmReturnCode + ", returnMessage : " + mOrderConfirmReturnMessage);
								// Code 0 or 20000 and above counts as final: observers are told
								// and the entry is dropped. Other codes keep it for the next
								// retry; e.g. 19999 stays, 20001 is removed.
								if(mOrderConfirmReturnCode == 0
										|| mOrderConfirmReturnCode >= 20000
										)
								{
									PurchaseNotifier.notifyPurchaseObservers(mOrderConfirmReturnCode, mOrderConfirmReturnMessage, strPurchaseToken);
									
									// Saves the remaining list, or null once it is empty.
									keyOrderConfirm.remove(order);
							        
									if(keyOrderConfirm.size() > 0){
										PreferUtil.setKeyOrderConfirm(getApplicationContext(), keyOrderConfirm);			
									}
									else{
										PreferUtil.setKeyOrderConfirm(getApplicationContext(), null);			
									}
									
								}
							}
								
						}
						
						@Override
						public void onLoadFail(int errorCode, String strError) {
							// A failed request leaves the entry stored for a later retry.
							Logger.i(TAG, "order onLoadFail errorCode : " + errorCode + " , strError : " + strError);
						}
					}, false).execute();
	
				} catch (Exception e) {
					// An exception here is printed and the loop moves on to the next entry.
					e.printStackTrace();
				}

  		  	}
  			}
  		}
  		
	}
	
	
	/**
	 * Friend 중에 melviren user 정보 요청
	 */

	ArrayList<ArrayList<String>> memberIDList = null;
	
	/**
	 * Takes batches from the end of memberIDList, so the last-built batch is requested first;
	 * returns false when none remain, which ends the chain.
	 */
	final boolean serviceUserInfobyMemberId(){
		// 내 친구에 대해서만 실행
		Logger.i(TAG, "serviceUserInfobyMemberId");
		int userCount = KakaoManager.getAppFriends().size();
		int memberIdListCount = memberIDList.size();
		
		if(memberIDList != null && memberIdListCount > 0){
			
			ArrayList<String> memberIDs = memberIDList.get(memberIdListCount - 1);
			memberIDList.remove(memberIdListCount - 1);
			// userCount is the total number of app friends, not the size of this batch.
			LoadManager.startLoad(	new GetUserInfoByMemberIDLoader(this, memberIDs, userCount, 4, onUserInfoByMemberIdListener, true) );
		}
		else{
			return false;
		}
		
		return true;
	}
	
	/**
	 * 받아온 melviren user 정보로 친구 목록을 갱신
	 */
	private OnLoadListener<GetUserInfoByMemberIDResult> onUserInfoByMemberIdListener = new OnLoadListener<GetUserInfoByMemberIDResult>() {

		@Override
		public void onLoadSuccess(GetUserInfoByMemberIDResult jsonGetUserInfoByMemberIDResult) {
			Logger.d(TAG, "onUserInfoByMemberIdListener onLoadSuccess()");
			if (jsonGetUserInfoByMemberIDResult != null) {
				int returnCode = jsonGetUserInfoByMemberIDResult.getReturnCode();
				String returnMessage = jsonGetUserInfoByMemberIDResult.getReturnMessage();
				Logger.d(TAG, "onUserInfoByMemberIdListener onLoadSuccess()returnCode : returnCode " + returnCode);
				Logger.d(TAG, "onUserInfoByMemberIdListener onLoadSuccess()returnCode : returnMessage " + returnMessage);
				if (returnCode == 0) {
					
					// Each returned entry is handed to KakaoManager, which merges it into the app
					// friend data.
					ArrayList<MelvirenFriendInfo> list = jsonGetUserInfoByMemberIDResult.getUserInfoExList();

					if (list != null) {
						for (MelvirenFriendInfo mMelvirenFriendInfo : list) {
							
							KakaoManager.setAppMelvirenFriend(mMelvirenFriendInfo); // Kakaomanager에서 리스트 추가
							
						}
					}
					
					// 남은 묶음이 있으면 다음 묶음 요청
					serviceUserInfobyMemberId();

				} else {
					// A non-zero code ends the chain; remaining batches wait until the next
					// refresh rebuilds memberIDList.
					PAlert.showToast(getApplicationContext(), getApplicationContext().getString(getApplicationContext().getResources().getIdentifier("network_error_", "string", getApplicationContext().getPackageName()),
							returnCode));
				}
			} else {
				// Passes the resource id itself, and a different resource name, unlike the other
				// toasts.
				PAlert.showToast(getApplicationContext(), getApplicationContext().getResources().getIdentifier("network_error", "string", getApplicationContext().getPackageName()));
			}
		}

		@Override
		public void onLoadFail(int errorCode, String strError) {
			// A failed request also ends the chain for this refresh.
			PAlert.showToast(getApplicationContext(), getApplicationContext().getString(getApplicationContext().getResources().getIdentifier("network_error_", "string", getApplicationContext().getPackageName()),
					errorCode));
		}

	};
	
	
	@Override
	public IBinder onBind(Intent arg0) {
		Logger.i(TAG, "onBind()");
		// Binding is not offered; the service is only started.
		return null;
	}
	
	@Override
	public void onCreate() {
		// Obtained before anything else, since friends() uses this field.
		kakao = KakaoManager.getKakao(getApplicationContext());
		
		super.onCreate();
		Logger.i(TAG, "onCreate()");
		
	
	    // StrictMode exists from API level 9, hence the check for versions above 8.
	    if (Build.VERSION.SDK_INT > 8) {
	    	PUtils.doStrictMode();
	    }

	    
	    // The first tick runs as soon as the main looper reaches it; later ticks are rescheduled
	    // by the runnable.
	    mHeartBeatHandler.post(mHeartBeatRunnable);
	    
	}
	
	@Override
	public void onDestroy() {
		Logger.i(TAG, "onDestroy()");
		// Only the timer is stopped here; requests already started still deliver to their
		// listeners.
		mHeartBeatHandler.removeCallbacks(mHeartBeatRunnable);
		
		super.onDestroy();
	}
	
	@Override
	public void onLowMemory() {
		Logger.i(TAG, "onLowMemory()");
		
		super.onLowMemory();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
//		여기가 다시 실행되는부분임
		Logger.i(TAG, "onStartCommand()");

		if(intent != null){
			// A missing extra means running; a null intent leaves isRunning as it was, which is
			// false in a freshly created instance.
			this.isRunning = intent.getBooleanExtra("EXTRA:service_running", true);
			
			
			// 요기서 하트비트 시킬지 주문확인 시킬지
			
			if(intent.getBooleanExtra("EXTRA:service_heart_beat",false)){
				// Runs the notice check immediately, regardless of isRunning and isFirst.
				runHeartbeat();	
			}
			
			if(intent.getBooleanExtra("EXTRA:service_order_confirm",false)){
				// 내부 보유 영수증 재검증 
				reOrderConfirm();
			}
			
			Logger.d(TAG, "isRunning = "+isRunning);
		}
		
		// The system may recreate the service after killing it and then calls onStartCommand with
		// a null intent.
		return START_STICKY;
	}

	
}
