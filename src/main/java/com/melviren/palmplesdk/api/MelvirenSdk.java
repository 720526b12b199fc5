/*
 * Exposes one shared SDK object through which a game handles startup, Kakao-based login and
 * logout, purchases, web and profile screens, Kakao messaging and friend lists. initialize records
 * the context and derives the market type from the package name. It then loads remote settings,
 * sets the Kakao credentials and writes every server URL in Define for the live or QA hosts.
 * Finally it starts HeartbeatService and queues InitializeLoader. Most server work is queued
 * through LoadManager with a loader and one of the listener fields below, and the caller's
 * callback is stored just before each load starts. State is shared through static fields in
 * Define, MelvirenSdkInternal, KakaoManager, ProfilePageActivity and HeartbeatService, and login,
 * launchUI, postKakaoStory and getSecureSessionTicket refuse to run while
 * Define.MELVIREN_INIT_FLAG is false.
 */
package com.melviren.palmplesdk.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.widget.Toast;

import com.facebook.Settings;
import com.kakao.api.Kakao;
import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.Define.FriendCode;
import com.melviren.palmplesdk.activity.GooglePlayIAPActivity;
import com.melviren.palmplesdk.activity.KaKaoStoryActivity;
import com.melviren.palmplesdk.activity.NoticeActivity;
import com.melviren.palmplesdk.activity.ProfilePageActivity;
import com.melviren.palmplesdk.activity.TStoreIAPActivity;
import com.melviren.palmplesdk.activity.WebViewActivity;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.dialog.CrossPromotionDialog;
import com.melviren.palmplesdk.dialog.PopupNoticeDialog;
import com.melviren.palmplesdk.dialog.TermsDialog;
import com.melviren.palmplesdk.gcm.GCMRegister;
import com.melviren.palmplesdk.http.MelvirenHttpRequest;
import com.melviren.palmplesdk.kakao.KakaoC;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.CheckNoticeLoader;
import com.melviren.palmplesdk.loader.GetItemInfoLoader;
import com.melviren.palmplesdk.loader.GetSecureSessionTicketLoader;
import com.melviren.palmplesdk.loader.GetUserInfoByMemberIDLoader;
import com.melviren.palmplesdk.loader.IGAWorksLoader;
import com.melviren.palmplesdk.loader.InitializeLoader;
import com.melviren.palmplesdk.loader.IssuOrderLoader;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.OrderConfirmLoader;
import com.melviren.palmplesdk.model.auth.CheckNoticeResult;
import com.melviren.palmplesdk.model.auth.GetSecureSessionTicketResult;
import com.melviren.palmplesdk.model.auth.GetUserDetailInfoResult;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDResult;
import com.melviren.palmplesdk.model.auth.IGAWorksResult;
import com.melviren.palmplesdk.model.auth.InitializeResult;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;
import com.melviren.palmplesdk.model.auth.LogoutResult;
import com.melviren.palmplesdk.model.auth.UnregisterResult;
import com.melviren.palmplesdk.model.auth.UserProfilePhotoResult;
import com.melviren.palmplesdk.model.billing.IssueOrderResult;
import com.melviren.palmplesdk.model.billing.ItemInfoResult;
import com.melviren.palmplesdk.model.billing.OrderConfirmResult;
import com.melviren.palmplesdk.thread.HeartbeatService;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PProgress;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton: the constructor is private and getInstance creates the object lazily, so every caller
 * shares the fields below, including the most recent context and callbacks passed in.
 */
public class MelvirenSdk {
	private static final String TAG = "MelvirenSdk";

	/**
	 * Created on the first getInstance call; destroy and resetMelviren clear flags but keep this
	 * object.
	 */
	private static MelvirenSdk instance = null;

	/**
	 * Kakao client, assigned only in login and loginKakao and read by localUser, friends,
	 * postKakaoStory and sendMessage.
	 */
	Kakao kakao;
	/**
	 * Latest context handed to initialize, login, getItemInfo or launchUI. Loaders, intents and
	 * resource lookups use it, and loginNoti and launchUI cast it to Activity, so it must be an
	 * Activity when those run.
	 */
	Context mContext;

	/************************************************************
	 * 1. initialize
	 ************************************************************/
	int initializeReturnCode = -1;
	/**
	 * Message passed to the caller by sendInitializeCallback. The return code above starts at -1
	 * and is formatted into the settings-failure message.
	 */
	String initializeReturnMessage = null;
	/**
	 * Caller's initialize callback, stored before any early-failure path so later code can reach
	 * it through this shared instance.
	 */
	OnInitializeCallback onInitializeCallback = null;

	/**
	 * Listener handed to the InitializeLoader queued at the end of initialize.
	 */
	private OnLoadListener<InitializeResult> onInitializeLoadListener = new MelvirenSdk$1(this);

	/************************************************************
	 * 2. logout
	 ************************************************************/
	OnLoadListener<LogoutResult> onLogoutLoadListener = new MelvirenSdk$2(this);

	/************************************************************
	 * 3. unregister
	 ************************************************************/
	OnLoadListener<UnregisterResult> onUnregisterLoadListener = new MelvirenSdk$3(this);

	/************************************************************
	 * 4. adBrix
	 ************************************************************/
	private OnLoadListener<IGAWorksResult> onIGAWorksResultLoadListener = new MelvirenSdk$4(this);

	/************************************************************
	 * 5. checkNotice
	 ************************************************************/
	private OnLoadListener<CheckNoticeResult> onCheckNoticeResultLoadListener = new MelvirenSdk$5(this);

	/************************************************************
	 * 6. getSecureSessionTicket
	 ************************************************************/
	OnSecureSessionTicketCallback onSecureSessionTicketCallback = null;

	/**
	 * Listener passed to GetSecureSessionTicketLoader by getSecureSessionTicket; the caller's
	 * callback is stored in the field above just before the load starts.
	 */
	private OnLoadListener<GetSecureSessionTicketResult> onGetSecureSessionTicketLoadListener = new MelvirenSdk$6(this);

	/************************************************************
	 * 7. ItemInfo
	 ************************************************************/
	OnItemInfoCallback onItemInfoCallback = null;

	/**
	 * Listener for the GetItemInfoLoader started in getItemInfo; paired with onItemInfoCallback.
	 */
	private OnLoadListener<ItemInfoResult> onItemInfoLoadListener = new MelvirenSdk$7(this);

	/************************************************************
	 * 8. issuOrder
	 ************************************************************/
	OnIssuOrderCallback onIssuOrderCallback = null;

	/**
	 * Listener for the IssuOrderLoader started in getIssuOrder; paired with onIssuOrderCallback.
	 */
	private OnLoadListener<IssueOrderResult> onIssueOrderLoadListener = new MelvirenSdk$8(this);

	/************************************************************
	 * 9. OrderConfirm
	 ************************************************************/
	String orderId = null;
	/**
	 * Market-side order id and purchase token from the latest getOrderConfirm call, kept next to
	 * orderId on the shared instance.
	 */
	String marketOrderId = null;
	String marketTokenId = null;
	int orderConfirmCount = 0;

	/**
	 * Listener passed to each OrderConfirmLoader that getOrderConfirm starts.
	 */
	OnLoadListener<OrderConfirmResult> onOrderConfirmLoadListener = new MelvirenSdk$9(this);

	/**
	 * Saves the three order identifiers in fields before queuing the load, so they stay available
	 * on the shared instance while it runs. It takes no context and uses mContext, which must
	 * already be set by another entry point.
	 */
	public void getOrderConfirm(String orderId, String marketOrderId, String marketTokenId) {
		Logger.d(TAG, "getOrderConfirm()");

		this.orderId = orderId;
		this.marketOrderId = marketOrderId;
		this.marketTokenId = marketTokenId;

		LoadManager.startLoad(new OrderConfirmLoader(mContext, orderId, marketOrderId, marketTokenId, onOrderConfirmLoadListener, true));
	}

	/************************************************************
	 * 10. setProfileUsePhoto
	 ************************************************************/
	OnKakaoSendMessageCallback onKakaoSendMessageCallback = null;

	OnLoadListener<UserProfilePhotoResult> onSetUseProfilePhotoLoadListener = new MelvirenSdk$10(this);

	/**
	 * Runs the startup sequence. Failures before the network check end early through
	 * callback.onFail, and this method never calls onSuccess itself. Settings must load before the
	 * Kakao, logging and fan-page values are read from m_SettingInfo, and the zone check picks the
	 * hosts before any loader is queued.
	 */
	public void initialize(Context context, OnInitializeCallback callback) {
		Logger.d(TAG, "initialize()");

		// A second call while initialized fails with 39003 and keeps the earlier context and
		// callback in place.
		if (isInitialized()) {
			callback.onFail(39003, "Already Initialized");
		} else {
			mContext = context;
			this.onInitializeCallback = callback;

			// Sets Define.MELVIREN_MARKET_TYPE, which both purchase overloads branch on later.
			setMarketType(mContext);

			// The rest of startup needs mounted external storage. Without it a toast is shown and
			// onFail(-1) ends initialize before any setting is loaded.
			if (PUtils.isSDCardMounted()) {
				// Registers for GCM only when no registration id is stored yet, so later launches
				// reuse the saved id.
				if (PUtils.isNull(PreferUtil.getGCMRegID(context))) GCMRegister.register(context);

				// Prepares the setting source that setSettingInfo reads a few steps below.
				MelvirenSdkInternal.setSettingUrl(context, false);
				PreferUtil.initPopupNoticeInfo(context);

			} else {
				// The toast and the failure message both look up the "unmount_sdcard" string
				// resource by name at runtime.
				PAlert.showToast(mContext, mContext.getResources().getIdentifier("unmount_sdcard", "string", mContext.getPackageName()));
				callback.onFail(-1, mContext.getString(mContext.getResources().getIdentifier("unmount_sdcard", "string", mContext.getPackageName())));
				return;
			}

			// * Setting Url을 통해 받아온 Setting 설정값 불러오기
			if (!MelvirenSdkInternal.setSettingInfo(context)) {
				// The failure text is the "fail_get_setting_info" string formatted with
				// initializeReturnCode, which is still -1 unless something else has set it.
				callback.onFail(-1, mContext.getString(mContext.getResources().getIdentifier("fail_get_setting_info", "string", mContext.getPackageName()),
						initializeReturnCode));
				return;
			}

			// Kakao credentials come from the loaded settings, so this call must follow
			// setSettingInfo.
			setKakaoUri(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getKAKAO_CLIENT_ID(), MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getKAKAO_CLIENT_SECRET_KEY());

			// * Log 설정
			if(PreferUtil.getLogFileInfo(context))
				Logger.SHOW_LOG = true;
			else
				Logger.SHOW_LOG = MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getMELVIREN_IS_LOGGING();

			// * fanpage Url Setting
			setFanPageUrl();

			// The launching zone decides whether the live or the QA host is used for every URL set
			// below.
			boolean isLiveZone = MelvirenSdkInternal.getMelvirenLaunchingZone(mContext);

			Logger.d(TAG, "isLiveZone : " + isLiveZone);
			// * Portal 연동에 사용되는 URL Setting
			setPoaUrl(isLiveZone ? "poafapi.sdkhost.example" : "qa-poafapi.sdkhost.example");
			setMemberUrl(isLiveZone ? "member.sdkhost.example" : "qa-member.sdkhost.example");
			// setWebSkdUrl samples the display rotation through mContext, so mContext must be
			// assigned before this point, as it is above.
			setWebSkdUrl(isLiveZone ? "sdkwebapi.sdkhost.example" : "qa-sdkwebapi.sdkhost.example");
			setPhotoUrl(isLiveZone ? "file.sdkhost.example" : "qa-file.sdkhost.example");

			// * ADPOPCON Url Setting
			setIGAWorkUrl(isLiveZone);

			// * Check Internet Enable
			if (PUtils.getAcitiveNetworkInfo(mContext) == -1) {
				// With no active network (result -1), only the notice screen opens.
				// HeartbeatService is not started, InitializeLoader is not queued and the callback
				// is never called.
				viewNoise();
			} else {
				if (MelvirenSdkInternal.m_SettingInfo != null) {
					// The ad tracking loader starts only when an app key and a server version are
					// present and the first character of ADPOPCON_POSITION is "1".
					if (!PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_APP_KEY())
							&& !PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_SERVER_VERSION())
							&& MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_POSITION().substring(0, 1).equals("1")) {
						Logger.i(TAG, "onIGAWorksResultLoadListener1");
						new IGAWorksLoader(mContext, onIGAWorksResultLoadListener, true).execute();
					}
				} else {
					// Without loaded settings, the key and version come from MelvirenSdkInternal
					// getters and no position flag is checked.
					if (!PUtils.isNull(MelvirenSdkInternal.getIgaworksAppKey(mContext)) && !PUtils.isNull(MelvirenSdkInternal.getIgaworksVersion(mContext))) {
						Logger.i(TAG, "onIGAWorksResultLoadListener1");
						new IGAWorksLoader(mContext, onIGAWorksResultLoadListener, true).execute();
					}
				}

				// * HeartBeat 전송 Service 시작
				Define.HEARTBEAT_SERVICE = mContext.getPackageName();
				Logger.d(TAG, "getPackageName : " + mContext.getPackageName());
				// HeartbeatService starts before the initialize request is queued; pause and
				// resume later send it running-state extras.
				mContext.startService(new Intent(mContext, HeartbeatService.class));

				// * initialize 서버통신
				LoadManager.startLoad(new InitializeLoader(mContext, onInitializeLoadListener, true));
			}

		}
	}

	/**
	 * Clears the black-screen, init and login flags in Define, so isInitialized and isLogin return
	 * false and initialize can run again, then stops HeartbeatService. Loaded settings are not
	 * cleared here.
	 */
	public void destroy(Context context) {
		if (MelvirenSdkInternal.m_SettingInfo != null) {
			// Only in the QA_KR launching zone does a toast mark the call.
			if (MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_LAUNCHING_ZONE().equals("QA_KR"))
				Toast.makeText(context, "MelvirenSdk.destroy, Stop Service **", Toast.LENGTH_SHORT).show();
		}
		Logger.d(TAG, "Exit Melviren Game!");
		Define.BLACK_SCREEN_FLAG = false;
		Define.MELVIREN_INIT_FLAG = false;
		Define.isLogin = false;
		context.stopService(new Intent(context, HeartbeatService.class));
	}

	/**
	 * Converts seconds to milliseconds, so 30 becomes 30000. Values above about 2147483 seconds
	 * overflow int.
	 */
	public void setHeartbeatTime(int second) {
		HeartbeatService.HEART_BEAT_TIME = second * 1000;
	}

	/**
	 * Runs only after initialization. It reports an app install to Facebook when the settings
	 * enable FACEBOOK_AD and hold an app id, then sends HeartbeatService a start command with
	 * service_running set to true.
	 */
	public void resume(Context context) {
		Logger.d(TAG, "resume()");

		if (MelvirenSdkInternal.m_SettingInfo != null) {
			if (MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_LAUNCHING_ZONE().equals("QA_KR")) Toast.makeText(context, "MelvirenSdk.resume", Toast.LENGTH_SHORT).show();
		}
		if (Define.MELVIREN_INIT_FLAG) {
			if (MelvirenSdkInternal.m_SettingInfo != null) {
				// The ad flag is compared with the exact string "true", so any other value,
				// including "TRUE", skips the report.
				if (MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getFACEBOOK_AD().equals("true") && !PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getFACEBOOK_APP_ID())) {
					Settings.publishInstallAsync(context.getApplicationContext(), MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getFACEBOOK_APP_ID());
				}
			} else {
				if (MelvirenSdkInternal.getFaceBookAD(context).equals("true") && !PUtils.isNull(MelvirenSdkInternal.getFaceBookAppID(context))) {
					Settings.publishInstallAsync(context.getApplicationContext(), MelvirenSdkInternal.getFaceBookAppID(context));
				}
			}
			// startService on a service that is already running delivers a new command instead of
			// creating a second instance, which is how the running flag reaches it.
			Intent intent = new Intent(context, HeartbeatService.class);
			intent.putExtra("EXTRA:service_running", true);
			context.startService(intent);
		}
	}

	/**
	 * Counterpart to resume: sends service_running false to HeartbeatService. Unlike resume, it
	 * does not check the init flag.
	 */
	public void pause(Context context) {
		Logger.d(TAG, "pause()");
		Intent intent = new Intent(context, HeartbeatService.class);
		intent.putExtra("EXTRA:service_running", false);
		context.startService(intent);
	}

	/**
	 * Reads the process-wide Define flag, which destroy and resetMelviren clear.
	 */
	public boolean isInitialized() {
		return Define.MELVIREN_INIT_FLAG;
	}

	public boolean isLogin() {
		return Define.isLogin;
	}

	private String setHttpUrl(boolean bPoaUrl, String url) {
		StringBuilder sb = new StringBuilder();
		if (bPoaUrl) {
			sb.append("http://");
			sb.append(url);
			sb.append(":20080");
		} else {
			sb.append("https://");
			sb.append(url);
			sb.append(":20443");
		}

		return sb.toString();
	}

	/**
	 * Matches substrings anywhere in the package name: "com.x.tstore.game" gives 1, "com.x.nstore"
	 * gives 2, and anything else gives 0. When both words appear, tstore is checked first and
	 * wins.
	 */
	private void setMarketType(Context context) {
		String packageName = context.getPackageName();
		if (packageName.contains("tstore")) Define.MELVIREN_MARKET_TYPE = 1;
		else if (packageName.contains("nstore")) Define.MELVIREN_MARKET_TYPE = 2;
		else Define.MELVIREN_MARKET_TYPE = 0;
	}

	private void setKakaoUri(String clientId, String secretKey) {
		KakaoC.CLIENT_ID = clientId;
		KakaoC.CLIENT_SECRET = secretKey;
		KakaoC.CLIENT_REDIRECT_URI = "kakao" + KakaoC.CLIENT_ID + "://exec";
	}

	/**
	 * Copies the community link URLs from the loaded settings, so m_SettingInfo must be non-null
	 * here.
	 */
	private void setFanPageUrl() {
		Define.COMMUNITY_MELVIREN = MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getMELVIREN_LINK_MELVIREN();
		Define.COMMUNITY_FACEBOOK = MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getMELVIREN_LINK_FACEBOOK();
		Define.COMMUNITY_NAVER = MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getMELVIREN_LINK_NAVERCAFE();
		Define.COMMUNITY_YOUTUBE = MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getMELVIREN_LINK_YOUTUBE();
	}

	/**
	 * Member endpoints always use HTTPS with no explicit port, unlike the URLs built by
	 * setHttpUrl.
	 */
	private void setMemberUrl(String domain) {
		Define.SERVER_URL_SEND_EMAIL = "https://" + domain + "/password/forget/mail/";
		Define.SERVER_URL_PHOTO = "https://" + domain + "/profile/image/upload";
		Define.SERVER_URL_PHOTO_UPDATE = "https://" + domain + "/profile/image/update";
	}

	/**
	 * Profile photos are fetched over plain HTTP from the root of the domain.
	 */
	private void setPhotoUrl(String domain) {
		Define.PROFILE_PHOTO_URL = "http://" + domain;
	}

	/**
	 * Login, join, user detail, set user info, register, password check and both order calls go
	 * over HTTPS on port 20443. Initialize, heartbeat, notice, logout, unregister, both ticket
	 * calls, member lookup and item info go over HTTP on port 20080.
	 */
	private void setPoaUrl(String domain) {
		Define.SERVER_URL_INITIALIZE = setHttpUrl(true, domain) + "/Initialize";
		Define.SERVER_URL_HEART_BEAT = setHttpUrl(true, domain) + "/Auth/HeartBeat";
		Define.SERVER_URL_CHECK_NOTICE = setHttpUrl(true, domain) + "/Auth/CheckNotice";
		Define.SERVER_URL_LOGIN = setHttpUrl(false, domain) + "/Auth/Login";
		Define.SERVER_URL_JOIN = setHttpUrl(false, domain) + "/Auth/Join";
		Define.SERVER_URL_GET_USER_DETAIL_INFO = setHttpUrl(false, domain) + "/Auth/GetUserDetailInfo";
		Define.SERVER_URL_SET_USER_INFO = setHttpUrl(false, domain) + "/Auth/SetUserInfo";
		Define.SERVER_URL_LOGOUT = setHttpUrl(true, domain) + "/Auth/Logout";
		Define.SERVER_URL_REGISTER = setHttpUrl(false, domain) + "/Auth/Register";
		Define.SERVER_URL_UNREGISTER = setHttpUrl(true, domain) + "/Auth/Unregister";
		Define.SERVER_URL_GET_SESSION_TICKET = setHttpUrl(true, domain) + "/Auth/GetSessionTicket";
		Define.SERVER_URL_GET_SECURE_SESSION_TICKET = setHttpUrl(true, domain) + "/Auth/GetSecureSessionTicket";
		Define.SERVER_URL_GET_CHECK_PASSWORD = setHttpUrl(false, domain) + "/Auth/CheckPassword";
		Define.SERVER_URL_GET_USER_INFO_BY_MEMBERID = setHttpUrl(true, domain) + "/Auth/GetUserInfoByMemberID";
		Define.SERVER_URL_ITEM_INFO = setHttpUrl(true, domain) + "/Billing/ItemInfo";
		Define.SERVER_URL_ISSUE_ORDER = setHttpUrl(false, domain) + "/Billing/IssueOrder";
		Define.SERVER_URL_CONFIRM_ORDER = setHttpUrl(false, domain) + "/Billing/ConfirmOrder";
	}

	/**
	 * Terms, notice, FAQ and inquiry pages use fixed paths. Event, popup notice and cross
	 * promotion also append a game id and the orientation captured at this moment, and the rookie
	 * guide appends only the game id.
	 */
	private void setWebSkdUrl(String domain) {
		Define.URL_LOCATIONSERVICE = setHttpUrl(true, domain) + "/terms/locationService";
		Define.URL_PRIVACYPOLICY = setHttpUrl(true, domain) + "/terms/privacyPolicy";
		Define.URL_TERMSOFUSE = setHttpUrl(true, domain) + "/terms/termsOfUse";
		Define.URL_PALMPLEMANAGE = setHttpUrl(true, domain) + "/terms/csPolicy";
		Define.URL_GAMENEWS = setHttpUrl(true, domain) + "/notice/";
		Define.URL_FAQ = setHttpUrl(true, domain) + "/faq/";
		Define.URL_CUSTOMERQUESTION = setHttpUrl(true, domain) + "/inquiry/";

		if (MelvirenSdkInternal.m_SettingInfo != null) {
			// The event list is keyed by the market game id, while the other three paths use the
			// game id.
			Define.URL_EVENT = setHttpUrl(true, domain) + "/event/list/" + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID() + "/" + setOrientationUrl();
			Define.URL_ROOKIEGUIDE = setHttpUrl(true, domain) + "/rookieguide/" + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID();
			Define.URL_CHECK_POPUPNOTICE = setHttpUrl(true, domain) + "/notice/popup/exist/" + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID() + "/" + setOrientationUrl();
			Define.URL_CHECK_CROSSPROMOTION = setHttpUrl(true, domain) + "/promotion/view/exist/" + MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_GAME_ID() + "/" + setOrientationUrl();
		} else {
			// Without loaded settings, both ids come from MelvirenSdkInternal getters.
			Define.URL_EVENT = setHttpUrl(true, domain) + "/event/list/" + MelvirenSdkInternal.getMarketGameId(mContext) + "/" + setOrientationUrl();
			Define.URL_ROOKIEGUIDE = setHttpUrl(true, domain) + "/rookieguide/" + MelvirenSdkInternal.getGameId(mContext);
			Define.URL_CHECK_POPUPNOTICE = setHttpUrl(true, domain) + "/notice/popup/exist/" + MelvirenSdkInternal.getGameId(mContext) + "/" + setOrientationUrl();
			Define.URL_CHECK_CROSSPROMOTION = setHttpUrl(true, domain) + "/promotion/view/exist/" + MelvirenSdkInternal.getGameId(mContext) + "/" + setOrientationUrl();
		}
	}

	/**
	 * Called only while initialize builds the web URLs, so the stored paths keep this orientation
	 * even if the device rotates later. Rotation 1 or 3 gives "hori"; 0, 2 or any other value
	 * gives "vert".
	 */
	private String setOrientationUrl() {
		int orientaion = PUtils.getDisplayRotation(mContext);

		// * rotation 90 / 270 is horizontal
		switch (orientaion) {
		case 1:
		case 3:
			return "hori";
		default:
			return "vert";
		}
	}

	/**
	 * Selects the live ad check endpoint when isLiveZone is true, and the staging endpoint
	 * otherwise.
	 */
	private void setIGAWorkUrl(boolean isLiveZone) {
		Define.SERVER_URL_IGAWORKS = (isLiveZone) ? "http://live.adbrix.igaworks.com/AdPOPcorn/2/api/Mobile/MobileService.svc/AdPopcornCPICheck"
				: "http://staging.igaworks.com/AdPOPcorn/2/api/Mobile/MobileService.svc/AdPopcornCPICheck";
	}

	/************************************************************
	 * 2. login
	 ************************************************************/
	public void login(Context context) {
		// Without initialization, login observers are notified with 39002. After a cancelled
		// update screen, the flag is cleared and Kakao login starts directly, so the next call
		// checks notices again. Otherwise CheckNoticeLoader runs first with the notice listener.
		if (isInitialized()) {
			Logger.d(TAG, "login()");
			if (Define.isUpdateCancel) {
				Define.isUpdateCancel = false;
				kakao = KakaoManager.getKakao(context);
				loginKakao();
			} else {
				// Only this branch refreshes mContext; the update-cancel branch keeps the earlier
				// context.
				mContext = context;
				LoadManager.startLoad(new CheckNoticeLoader(mContext, onCheckNoticeResultLoadListener, true));
			}
		} else {
			LoginNotifier.notifyLoginObservers(39002, "No Initialized", null);
		}
	}

	/**
	 * Reuses the session when Kakao still holds tokens and a member number above -1 is known, by
	 * fetching the local Kakao user. Otherwise it clears cached SDK memory, refreshes the Kakao
	 * client and shows the terms dialog.
	 */
	final void loginKakao() {
		Logger.d(TAG, "loginKakao() mMemberNo" + MelvirenSdkInternal.mMemberNo);
		if (kakao.hasTokens() && MelvirenSdkInternal.mMemberNo > -1) {
			localUser();
		} else {
			MelvirenSdkInternal.clearMemory();

			kakao = KakaoManager.getKakao(mContext);
			new TermsDialog(mContext, new MelvirenSdk$16(this)).show();
		}
	}

	/**
	 * Asks Kakao for the current user asynchronously; the reply goes to a handler built with
	 * mContext.
	 */
	private void localUser() {
		KakaoResponseHandler httpResponseHandler = new MelvirenSdk$17(this, mContext);
		kakao.localUser(httpResponseHandler);
	}

	/********************************************************************************************
	 * 4. serviceUserInfobyMemberId
	 ********************************************************************************************/
	ArrayList<ArrayList<String>> memberIDList = null;

	/**
	 * Sends one batch of member ids per call by taking the last batch and removing it, so repeated
	 * calls drain memberIDList from the end. With three batches, the first call sends index 2 and
	 * returns true. When the list is null or empty, nothing is sent and the method returns false.
	 */
	final boolean serviceUserInfobyMemberId() {
		Logger.i(TAG, "serviceUserInfobyMemberId : ");

		boolean isMoreService = true;
		ArrayList<String> singleMemberIDArr = null;

		// Count of app friends, passed unchanged with every batch together with the constant 4.
		int totalcount = KakaoManager.getAppFriends().size();

		// * Get Nickname / 50개씩 나눠서 조회
		int listCount = memberIDList == null ? 0 : memberIDList.size();
		if (memberIDList == null || listCount <= 0) {
			isMoreService = false;
		} else {
			singleMemberIDArr = memberIDList.get(listCount - 1);
			memberIDList.remove(listCount - 1);

			LoadManager.startLoad(new GetUserInfoByMemberIDLoader(mContext, singleMemberIDArr, totalcount, 4, onUserInfoByMemberIdListener, true));
		}
		Logger.i(TAG, "serviceUserInfobyMemberId isMoreService : " + isMoreService);
		return isMoreService;
	}

	/**
	 * Receives each batch result from GetUserInfoByMemberIDLoader.
	 */
	private OnLoadListener<GetUserInfoByMemberIDResult> onUserInfoByMemberIdListener = new MelvirenSdk$11(this);

	/********************************************************************************************
	 * 5. loginNoti
	 ********************************************************************************************/
	public void loginNoti() {
		Logger.i(TAG, "loginNoti MelvirenSdkInternal.mMemberNo : " + MelvirenSdkInternal.mMemberNo);

		// Acts only for a known member (number above -1). It may start ad tracking, marks the user
		// as logged in, opens the event web view with a slide-up animation, and then asks
		// HeartbeatService to retry order confirmation.
		if (MelvirenSdkInternal.mMemberNo > -1) {
			if(MelvirenSdkInternal.m_SettingInfo != null){
				if (!PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_APP_KEY()) && !PUtils.isNull(MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_SERVER_VERSION())) {
					// At login, tracking is gated by the fifth character of ADPOPCON_POSITION;
					// initialize checks the first character.
					if (MelvirenSdkInternal.m_SettingInfo.getMELVIREN_INFO().getADPOPCON_POSITION().substring(4, 5).equals("1")) {
						Logger.i(TAG, "onIGAWorksResultLoadListener3");
						new IGAWorksLoader(mContext, onIGAWorksResultLoadListener, true).execute();
					}
				}
			} else {
				if (!PUtils.isNull(MelvirenSdkInternal.getIgaworksAppKey(mContext)) && !PUtils.isNull(MelvirenSdkInternal.getIgaworksVersion(mContext))) {
					Logger.i(TAG, "onIGAWorksResultLoadListener3");
					new IGAWorksLoader(mContext, onIGAWorksResultLoadListener, true).execute();
				}
			}

			// Set before the web view opens, so isLogin and welcomeLogin see the logged-in state
			// from this point on.
			Define.isLogin = true;

			Intent intent = new Intent(mContext, WebViewActivity.class);
			intent.putExtra("EXTRA:webview_call", true);
			intent.putExtra("EXTRA:webview_loging", true);
			intent.putExtra("EXTRA:webview_url", Define.URL_EVENT);
			mContext.startActivity(intent);

			((Activity) mContext).overridePendingTransition(mContext.getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()),
					mContext.getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));

			reOrderConfirm();
		}
	}

	/********************************************************************************************
	 * 6. logoutMelviren
	 ********************************************************************************************/
	public void logoutMelviren() {
		// Stops pending order confirmation first, marks a Kakao logout in MelvirenSdkInternal,
		// then asks Kakao to log out; the handler receives the result.
		Logger.d(TAG, "logout()");

		breakOrderConfirmService();

		Kakao kakao = KakaoManager.getKakao(mContext);
		MelvirenSdkInternal.m_IsLogoutKakao = true;

		KakaoResponseHandler responseHandler = new MelvirenSdk$12(this, mContext);
		kakao.logout(responseHandler);
	}

	/********************************************************************************************
	 * 7. unregisterMelviren
	 ********************************************************************************************/
	public void unregisterMelviren() {
		// Follows the same flow as logoutMelviren but calls Kakao unregister and does not stop
		// order confirmation.
		Logger.d(TAG, "unregisterMelviren()");

		Kakao kakao = KakaoManager.getKakao(mContext);
		MelvirenSdkInternal.m_IsLogoutKakao = true;

		KakaoResponseHandler responseHandler = new MelvirenSdk$13(this, mContext);
		kakao.unregister(responseHandler);
	}

	/********************************************************************************************
	 * 8. welcomeLogin
	 ********************************************************************************************/
	public void welcomeLogin(Context context) {
		Logger.d(TAG, "welcomeLogin()");

		// The greeting needs all three conditions: the login flag, a member number above -1 and a
		// cached nickname. Otherwise nothing is shown.
		if (Define.isLogin && MelvirenSdkInternal.mMemberNo > -1 && MelvirenSdkInternal.mNickName != null) {
			PUtils.showHelloToast(context, MelvirenSdkInternal.mNickName);
		}
	}

	/********************************************************************************************
	 * Friends
	 ********************************************************************************************/
	@SuppressLint("NewApi")
	final void friends() {
		// Loads the Kakao friend list asynchronously into a handler bound to mContext.
		Logger.i(TAG, "kakao friends");
		KakaoResponseHandler httpResponseHandler = new MelvirenSdk$18(this, mContext);
		kakao.friends(httpResponseHandler);
	}

	/********************************************************************************************
	 * 9, 10 purchase
	 ********************************************************************************************/
	public void purchase(Context context, String itemId) {
		// Market type 1 opens TStore billing, type 2 does nothing, and any other value, including
		// the default 0, opens Google Play billing with the item id as an extra. REORDER_TO_FRONT
		// brings an existing billing activity forward instead of stacking a new one.
		Intent intent = null;
		switch (Define.MELVIREN_MARKET_TYPE) {
		case 1:
			intent = new Intent(context, TStoreIAPActivity.class);
			intent.putExtra("EXTRA:billing_itemid", itemId);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
			break;
		case 2:
			// * no purchase screen for this market
			break;

		default:
			intent = new Intent(context, GooglePlayIAPActivity.class);
			intent.putExtra("EXTRA:billing_itemid", itemId);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * Uses the same routing as the overload above, but first saves the nickname number to
	 * preferences on both billing paths. For market type 2 nothing is stored.
	 */
	public void purchase(Context context, String itemId, long nickNameNo) {
		Intent intent = null;
		switch (Define.MELVIREN_MARKET_TYPE) {
		case 1:
			PreferUtil.setNickNameNo(context, nickNameNo);
			intent = new Intent(context, TStoreIAPActivity.class);
			intent.putExtra("EXTRA:billing_itemid", itemId);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
			break;
		case 2:
			// * no purchase screen for this market
			break;

		default:
			PreferUtil.setNickNameNo(context, nickNameNo);
			intent = new Intent(context, GooglePlayIAPActivity.class);
			intent.putExtra("EXTRA:billing_itemid", itemId);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			context.startActivity(intent);
			break;
		}
	}

	/********************************************************************************************
	 * Util
	 ********************************************************************************************/
	private String getKakaoCurrency() {
		// An app currency that PUtils.isNull flags is returned unchanged. Otherwise the uppercased
		// value is tested only against "USD": "usd" returns "USD", while "jpy" or "krw" returns
		// "KRW" on the second pass.
		String[] currency = new String[] { "USD", "KRW", "JPY" };
		String appCurrency = MelvirenSdkInternal.getCurrency(mContext);

		if (PUtils.isNull(appCurrency)) return appCurrency;

		appCurrency = appCurrency.toUpperCase();

		// * only the first entry is matched against the app currency, after that it falls back to KRW
		int totalCount = currency.length;
		for (int i = 0; i < totalCount; i++) {
			String cur = currency[i].toUpperCase();
			if (cur.contains(appCurrency)) return currency[i];
			appCurrency = "KRW";
		}

		return appCurrency;
	}

	/**
	 * Static, so it works without the instance. It closes any progress bar, then opens
	 * NoticeActivity as notice type 2 with the update details. FLAG_ACTIVITY_NEW_TASK lets a
	 * non-Activity context start it.
	 */
	public static void viewUpdate(Context context, int updateCode, String packageName, String updateVersion, String updateUrl, String noticeUrl) {
		Logger.d(TAG, "viewUpdate() updateCode = " + updateCode + " , packageName = " + packageName + " , updateVersion = " + updateVersion + " , updateUrl = " + updateUrl + " , noticeUrl = "
				+ noticeUrl);
		PProgress.destroyProgressBar();

		Intent intent = new Intent(context, NoticeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("EXTRA:notice_type", 2);
		intent.putExtra("EXTRA:update_code", updateCode);
		intent.putExtra("EXTRA:update_packagename", packageName);
		intent.putExtra("EXTRA:update_version", updateVersion);
		intent.putExtra("EXTRA:update_url", updateUrl);
		intent.putExtra("EXTRA:update_notice_url", noticeUrl);
		context.startActivity(intent);
	}

	/**
	 * Return code 10122 selects notice type 5 and every other code selects type 0. isHeartbeat is
	 * passed on as an extra.
	 */
	public static void viewNotice(Context context, int returnCode, String returnTitle, String returnMsg, String noticeUrl, boolean isHeartbeat) {
		Logger.d(TAG, "viewNotice() noticeCode = " + returnCode + " , title = " + returnTitle + " , body = " + returnMsg + " , noticeUrl = " + noticeUrl);

		PProgress.destroyProgressBar();

		Intent intent = new Intent(context, NoticeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (returnCode == 10122) {
			intent.putExtra("EXTRA:notice_type", 5);
		} else {
			intent.putExtra("EXTRA:notice_type", 0);
		}
		intent.putExtra("EXTRA:is_heartbeat", isHeartbeat);
		intent.putExtra("EXTRA:notice_title", returnTitle);
		intent.putExtra("EXTRA:notice_message", returnMsg);
		intent.putExtra("EXTRA:notice_url", noticeUrl);
		context.startActivity(intent);
	}

	/**
	 * Notice type 4, opened by initialize when no network is active; it depends on mContext being
	 * set.
	 */
	public void viewNoise() {
		Intent intent = new Intent(mContext, NoticeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("EXTRA:notice_type", 4);
		mContext.startActivity(intent);
	}

	/********************************************************************************************
	 * Dialog
	 ********************************************************************************************/
	Dialog mCrossPromotionDialog, mPopupNoticeDialog;

	/**
	 * Sends a blocking POST on the calling thread, after doStrictMode on API levels above 8. The
	 * request carries the member number and session ticket as a JSON "message" form field. The
	 * dialog opens only when ReturnCode is "0", and any exception, including malformed JSON, is
	 * printed and otherwise ignored.
	 */
	private void viewCrossPromotion(Context context) {
		MelvirenHttpRequest phr = new MelvirenHttpRequest();
		if (Build.VERSION.SDK_INT > 8) {
			PUtils.doStrictMode();
		}

		try {
			JSONObject sendJson = new JSONObject();
			sendJson.put("MemberNo", MelvirenSdkInternal.mMemberNo);
			sendJson.put("wt", MelvirenSdkInternal.mSessionTicket);

			String param = "message=" + sendJson.toString();
			String result = phr.sendPost(Define.URL_CHECK_CROSSPROMOTION, param);
			Logger.i(TAG, "checkCrossPromotion is : " + result);

			JSONObject jsonObj = new JSONObject(result);
			String retcode = jsonObj.optString("ReturnCode");

			if (retcode.equals("0")) {
				// launchUI opens a new cross promotion only while this field is null; the dismiss
				// listener is attached before show.
				mCrossPromotionDialog = new CrossPromotionDialog(context, jsonObj.optString("ReturnURL"));
				mCrossPromotionDialog.setOnDismissListener(new MelvirenSdk$20(this));

				mCrossPromotionDialog.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same request flow as viewCrossPromotion against the popup notice URL, but only when
	 * the preferences report that this user should see popup notices.
	 */
	private void viewPopupNotice(Context context) {
		if (PreferUtil.checkPopupNoticeUser(context)) {
			MelvirenHttpRequest phr = new MelvirenHttpRequest();
			if (Build.VERSION.SDK_INT > 8) {
				PUtils.doStrictMode();
			}

			try {
				JSONObject sendJson = new JSONObject();
				sendJson.put("MemberNo", MelvirenSdkInternal.mMemberNo);
				sendJson.put("wt", MelvirenSdkInternal.mSessionTicket);

				String param = "message=" + sendJson.toString();
				String result = phr.sendPost(Define.URL_CHECK_POPUPNOTICE, param);
				Logger.i(TAG, "checkNoticePopup is : " + result);

				JSONObject jsonObj = new JSONObject(result);
				String retcode = jsonObj.optString("ReturnCode");

				if (retcode.equals("0")) {
					mPopupNoticeDialog = new PopupNoticeDialog(context, jsonObj.optString("ReturnURL"));
					mPopupNoticeDialog.setOnDismissListener(new MelvirenSdk$19(this));
					mPopupNoticeDialog.show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Updates mContext and stores the callback before queuing the load, so a later call replaces a
	 * callback that is still pending.
	 */
	public void getItemInfo(Context context, String itemId, OnItemInfoCallback callback) {
		Logger.d(TAG, "getItemInfo()");

		mContext = context;
		this.onItemInfoCallback = callback;

		LoadManager.startLoad(new GetItemInfoLoader(mContext, itemId, onItemInfoLoadListener, true));
	}

	/********************************************************************************************
	 * callback
	 ********************************************************************************************/

	public static interface OnInitializeCallback {
		public void onSuccess(int returnCode, String message);

		public void onFail(int returnCode, String message);
	}

	/**
	 * Passes the given code and the stored initialize message to the caller's onSuccess.
	 */
	public void sendInitializeCallback(int type) {
		onInitializeCallback.onSuccess(type, initializeReturnMessage);
	}

	public static interface OnItemInfoCallback {
		public void onSuccess(int returnCode, String returnMessage, String price, int priceCash, String itemType, String gameId, String itemId, String marketItemId, int priceTier);
		
		public void onFail(int returnCode, String returnMessage);
	}

	public static interface OnIssuOrderCallback {
		public void onSuccess(int returnCode, String returnMessage, String orderId);

		public void onFail(int returnCode, String returnMessage);
	}
	
	public static interface OnKakaoSendMessageCallback {
		public void onSuccess(int httpStatus, int kakaoStatus);
		public void onFail(int httpStatus, int kakaoStatus);
	}
	public static interface OnSecureSessionTicketCallback {
		public void onSuccess(int returnCode, String returnMessage, String secureSessionTicket);
		public void onFail(int returnCode, String returnMessage);
	}

	public static interface OnFriendsListCallback {
		public void onFriendsList(ArrayList<KakaoFriendInfo> friendsList, FriendCode friendsType, int limit);
	}

	/********************************************************************************************
	 * Config
	 ********************************************************************************************/
	
	public HashMap<String, String> getConfigInfo() {
		// Returns the server config map when settings are loaded, and null otherwise.
		if(MelvirenSdkInternal.m_SettingInfo != null) return MelvirenSdkInternal.m_SettingInfo.getCONFIG_INFO();
		return null;
	}

	/********************************************************************************************
	 * MelvirenUI
	 ********************************************************************************************/
	public void launchUI(String uiScheme, Context context) {
		// Without initialization, this only shows a 39002 toast. The scheme is lowercased and
		// compared case-insensitively. Cross promotion and popup notice open dialogs only when
		// none is held, event and rookie guide open WebViewActivity, and other schemes open
		// ProfilePageActivity.
		if (isInitialized()) {
			Logger.d(TAG, "launcher()");

			mContext = context;
			Intent intent = new Intent(mContext, ProfilePageActivity.class);
			String url = null;
			String display = null;

			// A null scheme does nothing.
			if (uiScheme != null) {
				uiScheme = uiScheme.toLowerCase();

				if (uiScheme.equalsIgnoreCase("palmpleui://web/crosspromotion")) {
					if (mCrossPromotionDialog == null) viewCrossPromotion(mContext);
				} else if (uiScheme.equalsIgnoreCase("palmpleui://web/popupnotice")) {
					if (mPopupNoticeDialog == null) viewPopupNotice(mContext);
				} else {// 새창
					if (uiScheme.equalsIgnoreCase("palmpleui://web/faq")) {
						url = Define.URL_FAQ;
						display = "EXTRA:profile_display_web";
					} else if (uiScheme.equalsIgnoreCase("palmpleui://web/gamenews")) {
						url = Define.URL_GAMENEWS;
						display = "EXTRA:profile_display_web";
					} else if (uiScheme.equalsIgnoreCase("palmpleui://web/event")) {
						url = Define.URL_EVENT;
						intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("EXTRA:webview_call", true);
					} else if (uiScheme.equalsIgnoreCase("palmpleui://web/rookieguide")) {
						url = Define.URL_ROOKIEGUIDE;
						intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("EXTRA:webview_call", true);
					} else if (uiScheme.equalsIgnoreCase("palmpleui://profile/main")) {
						Logger.d(TAG, "launcher() UILAUNCH_PROFILE");
						display = "EXTRA:profile_display_profile";
					} else if (uiScheme.equalsIgnoreCase("palmpleui://profile/setting")) {
						Logger.d(TAG, "launcher() UILAUNCH_SETTING");
						display = "EXTRA:profile_display_setting";
					}

					// Event and rookie guide open without a profile fetch. Every other scheme,
					// including an unknown one, runs getUserInfo first and opens only on success,
					// so an unknown scheme opens the profile screen with a null display and url.
					if (uiScheme.equalsIgnoreCase("palmpleui://web/event") || uiScheme.equalsIgnoreCase("palmpleui://web/rookieguide") || getUserInfo()) {
						Logger.d(TAG, "launcher() UILAUNCH_PROFILE : " + display);
						intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						intent.putExtra("EXTRA:profile_display", display);
						intent.putExtra("EXTRA:webview_url", url);
						mContext.startActivity(intent);

						((Activity) mContext).overridePendingTransition(context.getResources().getIdentifier("slide_up", "anim", mContext.getPackageName()),
								context.getResources().getIdentifier("slide_hold", "anim", mContext.getPackageName()));
					}
				}
			}
		} else {
			Toast.makeText(context, String.format(context.getString(context.getResources().getIdentifier("network_error_", "string", context.getPackageName())), "No Initialzed-39002"), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Fetches the profile on the calling thread behind a progress bar. The cached detail is
	 * cleared first, so a failure leaves it null. On return code 0 with detail info, it caches the
	 * nickname, image URL and account list, and loads any Kakao profile image as a bitmap.
	 */
	private boolean getUserInfo() {
		boolean isGetUserInfo = true;
		Logger.d(TAG, "getUserInfo()");
		PProgress.createProgressBar(mContext);

		// * Profile 데이터 초기화 방어
		ProfilePageActivity.myDetailInfo = null;

		if (Build.VERSION.SDK_INT > 8) {
			PUtils.doStrictMode();
		}

		try {
			GetUserDetailInfoResult result = MelvirenSdkInternal.getUserDetailInfoResult(mContext);

			if (result != null) {
				int retCode = result.getReturnCode();

				isGetUserInfo = retCode == 0 && result.getMyDetailInfo() != null;
				if (isGetUserInfo) {
					ProfilePageActivity.myDetailInfo = result.getMyDetailInfo();
					if (ProfilePageActivity.myDetailInfo != null) {
						MelvirenSdkInternal.mNickName = ProfilePageActivity.myDetailInfo.getNickName();
						MelvirenSdkInternal.mProfileImgUrl = ProfilePageActivity.myDetailInfo.getProfileImgUrl();

						if (ProfilePageActivity.accountInfoList != null) {
							// The old list is emptied before the reference is replaced, so any
							// holder of the old list sees it empty.
							if (ProfilePageActivity.accountInfoList.size() > 0) ProfilePageActivity.accountInfoList.clear();
						}
						ProfilePageActivity.accountInfoList = ProfilePageActivity.myDetailInfo.getAccountInfo();

						// * 카카오 프로파일 이미지 사용
						String profileImgUrl = KakaoManager.getProfileImageUrl();
						if (!PUtils.isNull(profileImgUrl)) {
							Logger.d(TAG, "myDetailInfo.getProfileImgUrl() = " + profileImgUrl);
							ProfilePageActivity.mProfileImg = PUtils.urlToBitmap(mContext, profileImgUrl);
						}
					}
				} else {
					PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()), retCode));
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

		// After an exception, isGetUserInfo can still hold its initial true, so a null cached
		// detail forces false here.
		if (ProfilePageActivity.myDetailInfo == null) isGetUserInfo = false;

		return isGetUserInfo;
	}

	/********************************************************************************************
	 * postKakaoStory
	 ********************************************************************************************/
	public void postKakaoStory(Context context, Activity activity, Bitmap iconImg, String defaultMassage) {
		// Stores the default message in Define, then starts KaKaoStoryActivity through the Kakao
		// client with the icon. Without initialization, only a 39002 toast is shown.
		if (isInitialized()) {
			Define.KAKAO_STORY_DEFAULT_MESSAGE = defaultMassage;
			KakaoResponseHandler listener = new MelvirenSdk$15(this, context);

			kakao.startPostStoryActivity(listener, activity, KaKaoStoryActivity.class, iconImg);
		} else {
			Toast.makeText(context, String.format(context.getString(context.getResources().getIdentifier("network_error_", "string", context.getPackageName())), "No Initialzed-39002"),
					Toast.LENGTH_LONG).show();
		}
	}

	// * 메신저 보내기 :
	private ArrayList<Map<String, String>> metaInfo;

	/**
	 * Builds the Android and iOS metadata entries with empty execute URLs once and reuses them for
	 * every message. The friend and text go to Kakao sendMessage with the application context.
	 */
	private void sendMessage(Context context, String friend, String inputMessage) {

		if (metaInfo == null) {
			metaInfo = new ArrayList<Map<String, String>>();

			HashMap<String, String> metaMapDataAndroid = new HashMap<String, String>();
			metaMapDataAndroid.put("os", "android");
			metaMapDataAndroid.put("executeurl", "");
			metaInfo.add(metaMapDataAndroid);

			HashMap<String, String> metaMapDataIOS = new HashMap<String, String>();
			metaMapDataIOS.put("os", "ios");
			metaMapDataIOS.put("executeurl", "");
			metaInfo.add(metaMapDataIOS);
		}

		KakaoResponseHandler httpResponseHandler = new MelvirenSdk$14(this, context);

		kakao.sendMessage(context.getApplicationContext(), httpResponseHandler, friend, false, inputMessage, metaInfo);
	}

	/**
	 * Replaces any earlier callback before sending, so only the latest caller's callback stays
	 * stored.
	 */
	public void sendKakaoMessage(Context context, String friend, String inputMessage, OnKakaoSendMessageCallback callback) {
		this.onKakaoSendMessageCallback = callback;
		sendMessage(context, friend, inputMessage);
	}

	/**
	 * Takes no context and uses mContext from an earlier entry point.
	 */
	public void getIssuOrder(String itemId, String uuid, OnIssuOrderCallback callback) {
		Logger.d(TAG, "getIssuOrder()");

		this.onIssuOrderCallback = callback;

		LoadManager.startLoad(new IssuOrderLoader(mContext, itemId, uuid, onIssueOrderLoadListener, true));
	}
	
	/**
	 * Without initialization, the call fails at once with 39002 and no load is queued.
	 */
	public void getSecureSessionTicket(Context context, OnSecureSessionTicketCallback callback) {
		Logger.d(TAG, "getSecureSessionTicket()");

		if (isInitialized()) {
			this.onSecureSessionTicketCallback = callback;
			LoadManager.startLoad(new GetSecureSessionTicketLoader(context, onGetSecureSessionTicketLoadListener, true));
		}else{
			callback.onFail(39002, "No Initialized");
		}
	}

	/**
	 * Clears cached SDK memory and the init flag. Unlike destroy, it leaves the login flag set and
	 * HeartbeatService running.
	 */
	public void resetMelviren() {
		Logger.d(TAG, "unregisterMelviren()");

		MelvirenSdkInternal.clearMemory();
		Define.MELVIREN_INIT_FLAG = false;
	}
	
	/**
	 * Returns shallow copies made with clone, so changes to the returned list leave the
	 * KakaoManager lists as they are. GameFriends gives app friends, Exceptfriends gives the other
	 * friends, and any other code joins both with app friends first. The limit passed is always 0.
	 */
	public void getGameFriendsList(OnFriendsListCallback callback, FriendCode friendCode) {
		ArrayList list = null;
		
		if(friendCode == FriendCode.GameFriends){
			list = (ArrayList) KakaoManager.getAppFriends().clone();
		}else if(friendCode == FriendCode.Exceptfriends){
			list = (ArrayList) KakaoManager.getFriends().clone();
		}else{
			list = (ArrayList) KakaoManager.getAppFriends().clone();
			list.addAll((ArrayList) KakaoManager.getFriends().clone());
		}
		
		callback.onFriendsList(list, friendCode, 0);
	}
	
	/**
	 * Clears HeartbeatService.mIsOrderConfirm; logoutMelviren calls this before logging out of
	 * Kakao.
	 */
	private void breakOrderConfirmService(){
		HeartbeatService.mIsOrderConfirm = false;
	}
	
	/**
	 * Sets the static flag and sends an order-confirm command to HeartbeatService; loginNoti calls
	 * this last.
	 */
	private void reOrderConfirm(){
		Logger.i(TAG, "reOrderConfirm");
		Intent intent = new Intent(mContext, HeartbeatService.class);
		HeartbeatService.mIsOrderConfirm = true;
		intent.putExtra("EXTRA:service_order_confirm", true);
		mContext.startService(intent);
	}

	private MelvirenSdk() {
	}
	
	/**
	 * synchronized keeps concurrent first calls from creating two instances.
	 */
	public static synchronized MelvirenSdk getInstance() {
		Logger.i(TAG, "getInstance()");

		if (instance == null) instance = new MelvirenSdk();
		return instance;
	}
}
