/*
 * Connects the native game to the account SDK, the user-info login library and analytics trackers,
 * registering one callback object per event when constructed. initialize downloads a configuration
 * file on a worker thread while the SDK starts, and getConfigValue later supplies the platform
 * server URL needed by login and requestGenOid. Login either opens the library's login flow when
 * no nickname is set, or checks the nickname and then asks the platform server for an oid. Fields
 * such as nickName, loginId, loginIdType, oid, configInfo and the static sdkInitialized flag are
 * shared with the callback classes and the request thread.
 */
package com.dravonor.melviren;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.syverio.sdk.userinfo.LoginErrorCallback;
import com.syverio.sdk.userinfo.LoginSuccessCallback;
import com.syverio.sdk.userinfo.NicknameCheckCallback;
import com.syverio.sdk.userinfo.NoOpCallback;
import com.syverio.sdk.userinfo.SwitchUserCallback;
import com.syverio.sdk.userinfo.UserInfoLauncher;
import com.syverio.sdk.userinfo.UserInfoManager;
import com.data.analytics.AccountTracker;
import com.data.analytics.AccountType;
import com.data.analytics.EventTracker;
import com.data.analytics.SessionTracker;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.MelvirenSdk.OnInitializeCallback;
import com.melviren.palmplesdk.api.MelvirenSdk.OnItemInfoCallback;
import com.melviren.palmplesdk.api.notifier.ChangeUserInfoNotifier;
import com.melviren.palmplesdk.api.notifier.GameNoticeNotifier;
import com.melviren.palmplesdk.api.notifier.ChangeUserInfoNotifier.ChangeUserInfoObserver;
import com.melviren.palmplesdk.api.notifier.KakaoStoryNotifier;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.api.notifier.LogoutNotifier;
import com.melviren.palmplesdk.api.notifier.PurchaseNotifier;
import com.melviren.palmplesdk.api.notifier.UnregisterNotifier;
import com.melviren.palmplesdk.api.notifier.KakaoStoryNotifier.KakaoStoryObserver;
import com.melviren.palmplesdk.api.notifier.LoginNotifier.LoginObserver;
import com.melviren.palmplesdk.api.notifier.LogoutNotifier.LogoutObserver;
import com.melviren.palmplesdk.api.notifier.PurchaseNotifier.PurchaseObserver;
import com.melviren.palmplesdk.api.notifier.UnregisterNotifier.UnregisterObserver;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.dravonor.meetmydragons.JNILib;
import com.dravonor.meetmydragons.MainActivity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class MelvirenManager {	
	/**
	 * Set true by InitializeCallback and by a complete onConfigResponse. While it is false,
	 * getConfigValue returns "" and starts another configuration download.
	 */
	static boolean sdkInitialized = false;
	/**
	 * Static, so each new manager replaces the handler that getHandler returns.
	 */
	private static Handler mainHandler = null;
	Context context;
	
	
	public static int errorCodeNoOid 			= -1;
	public static int errorCodeUnknown 			= -1003;
	public static int errorCodeNoNickname		= -1000;
	public static int errorCodeLoginFailed		= -1001;
	public static int errorCodeNetworkConfig	= -1002;

	/**
	 * Indexed by the id given to launchUI; for example, launchUI(3) opens the profile main page,
	 * while launchUI(8) is rejected.
	 */
	public static final String[] uiPaths = {
		"PALMPLEUI://web/faq", //Faq
		"PALMPLEUI://web/gamenews",//Game news
		"PALMPLEUI://web/event", //Event page
		"PALMPLEUI://profile/main", //Profile
		"PALMPLEUI://profile/setting", //Settings
		"PALMPLEUI://web/rookieguide", //Rookie guide
		"PALMPLEUI://web/popupnotice", //Popup Notice
		"PALMPLEUI://web/crosspromotion"}; //Cross Promotion
	
	String loginUserId;
	String loginNickName;
	long loginOid;
	String loginProfileUrl;
	
	private HashMap<String, String> extraParams = new HashMap<String,String>();
	
	private String platformName = null;
	/**
	 * Set by NicknameCheckListener before requestGenOid. loginIdType is "RAND" or "USER" and
	 * chooses which id parameter the oid request sends.
	 */
	public String loginId = "";

	public String loginIdType = "";
	/**
	 * Filled from native code through setNickName. If it is empty, login opens the library's login
	 * flow; otherwise login checks this nickname. A successful server reply overwrites it.
	 */
	public String nickName = "";
		
	private LoginErrorCallback loginErrorListener = new LoginErrorListener(this);
	private NicknameCheckCallback nicknameCheckListener = new NicknameCheckListener(this);
	private SwitchUserCallback switchUserListener = new SwitchUserListener(this);
	private LoginSuccessCallback loginSuccessListener = new LoginSuccessListener(this);
	private NoOpCallback noOpListener = new NoOpListener(this);
	private OnInitializeCallback initializeCallback = new InitializeCallback(this);
	private LogoutObserver logoutObserver = new LogoutHandler(this);
	private LoginObserver loginObserver = new LoginHandler(this);
	private PurchaseObserver purchaseObserver = new PurchaseHandler(this);
	private UnregisterObserver unregisterObserver = new UnregisterHandler(this);

    public static final String logTag = MainActivity.TAG;

	/**
	 * Field initializers, including kakaoStoryObserver and changeUserInfoObserver declared further
	 * down, run before this body, so every observer registered here is already built.
	 * postKakaoStory, login and setChannel cast context to Activity.
	 */
	public MelvirenManager(Context context){
		this.context = context;
		mainHandler = new MainHandler(this);
		sdk = MelvirenSdk.getInstance();
		LoginNotifier.addLoginObserver(loginObserver);
		LogoutNotifier.addLogoutObserver(logoutObserver);
		PurchaseNotifier.addPurchaseObserver(purchaseObserver);
		UnregisterNotifier.addUnregisterObserver(unregisterObserver);
		KakaoStoryNotifier.addKakaoStoryObserver(kakaoStoryObserver);
		ChangeUserInfoNotifier.addChangeUserInfoObserver(changeUserInfoObserver);
		GameNoticeNotifier.addGameNoticeObserver(new GameNoticeHandler(this));
	} 
	
	MelvirenSdk sdk;
	/**
	 * Decodes the image file at imageAddr into a bitmap and passes it, with the message, to the
	 * SDK's story post. The result arrives in KakaoStoryHandler.
	 */
	void postKakaoStory(final String imageAddr, final String message)
	{
		Log.v(logTag, "MelvirenManager:KakaoStory='"+imageAddr+"'");
	
		Bitmap bitmap = BitmapFactory.decodeFile(imageAddr);
		
		sdk.postKakaoStory(context, (Activity) context, bitmap, message);
	}


	
	/**
	 * The configuration download and the SDK start run at the same time, so onConfigResponse and
	 * InitializeCallback may finish in either order.
	 */
	public void initialize()
	{
		Log.v(logTag,"MelvirenManager; initializing ... ");
		
		fetchConfig();
		sdk.initialize(context, initializeCallback);
	}
	
	public void launchUI(final int id){
		if (id < 0 || id >= uiPaths.length) {
			Log.e(logTag,"MelvirenManager:launchUI: invalid id("+id+")" );
		} else {
			sdk.launchUI(uiPaths[id], context);
		}
	}
	
	/**
	 * True while an item-info request is in flight; ItemInfoHandler clears it when the queue is
	 * empty.
	 */
	static boolean itemInfoBusy = false;
	HashMap<String, Integer> pendingItemIds = new LinkedHashMap<String, Integer>();
	
	/**
	 * Queues the item and starts a request only when none is running; ItemInfoHandler chains the
	 * rest. A repeated itemId keeps its queue position but takes the newest shop id:
	 * getItemInfo(5, "a") then getItemInfo(9, "a") before the reply reports shop id 9.
	 */
	public void getItemInfo(final int IdShop, final String itemId) {
		
		Log.v(logTag, "MelvirenManager-getItemInfo:"+IdShop+":"+itemId);	
		pendingItemIds.put(itemId, IdShop);
		synchronized (this) {
			if (!itemInfoBusy) {
				itemInfoBusy = true;
				sdk.getItemInfo(context,itemId, itemInfoCallback);
			}
		}
	}

	/**
	 * Package-visible so that ItemInfoHandler can pass the same callback when it requests the next
	 * item.
	 */
	OnItemInfoCallback itemInfoCallback = new ItemInfoHandler(this);
	
	private KakaoStoryObserver kakaoStoryObserver = new KakaoStoryHandler(this); 
	
	private ChangeUserInfoObserver changeUserInfoObserver = new ChangeUserInfoHandler(this); 
	
	
	public void setNickName (String nickName)
	{
		this.nickName = nickName;
        System.out.println("setNickName in melviren java : " + nickName);
	}
	
	/**
	 * Creates an analytics account for user_id, marked anonymous for login type "r" and registered
	 * otherwise. It then sets the level, a fixed server label and kingdom_id as the account name;
	 * country_id is only printed.
	 */
	public void setTalkingDataAccount(String user_id,int level_id,String kingdom_id,int country_id)
	{
		System.out.println("========talking data set account===========" + user_id + "," + level_id + "," + kingdom_id + "," + country_id);
		AccountTracker ac = AccountTracker.create(user_id);
		
		String loginType = UserInfoManager.getInstance().getLoginType();
		if(loginType.equals("r"))
		{
			ac.setAccountType(AccountType.ANONYMOUS);
		}else
		{
			ac.setAccountType(AccountType.REGISTERED);
		}
		
		ac.setLevel(level_id);
		ac.setGameServer("国服");
		ac.setAccountName(kingdom_id);
	}
	
	/**
	 * Returns at once; the request runs on a new ConfigRequestThread, and the response method for
	 * requestType is later called on that thread.
	 */
	public void sendRequest(String baseUrl, String params, boolean post, RequestType requestType){
		boolean  hmacFlag = false;
		System.out.println("baseURL: " + baseUrl);
		System.out.println("param: " + params);
		new ConfigRequestThread(this, params, baseUrl, requestType).start();
		
		
	}
	
	
	public void login()
	{
		System.out.println("login in Java");
		
		// This is "" until the configuration has loaded. In that case getConfigValue has already
		// started a new download, and native code gets errorCodeNetworkConfig.
		String baseUrlWithIp = getConfigValue("PLATFORM_SERVER_IP_HTTPS");
				
		if (baseUrlWithIp.equals("")) {
			JNILib.nativeHandlePlatformLoginError(errorCodeNetworkConfig); 
		}
		else {
			// With no nickname, the library's login flow reports to LoginSuccessListener or
			// SwitchUserListener, and errors go to LoginErrorListener. With a nickname set,
			// NicknameCheckListener receives the check result and continues with requestGenOid.
			if(nickName.length() <= 0)
			{
				UserInfoManager.getInstance().login((Activity) context, baseUrlWithIp,
					loginSuccessListener, switchUserListener);
				UserInfoManager.getInstance().setLoginErrorCallback(loginErrorListener);
			}
			else
			{
				UserInfoManager.getInstance().checkNickname(UserInfoManager.getInstance().getLoginId(), UserInfoManager.getInstance().getLoginType(), nickName, nicknameCheckListener);
			}
		}	
	}
	
	public void switchUser(int isShow)
	{
		Log.i(logTag,"dlSwitchUser====="+isShow);
		if(isShow == 1)
		{
			UserInfoManager.getInstance().showUserSwitch();
		}
		else if(isShow == 0)
		{
			UserInfoManager.getInstance().hideUserSwitch();
		}
	}	
	
	public void trackEvent(int eventIndex, String eventId)
	{
		EventTracker.track(eventIndex, eventId);
	}
	
	/**
	 * Parses the oid-creation reply: a nonzero "S" is an error, and zero carries the user in "D".
	 * The empty string sent after a network failure throws JSONException and is reported as
	 * errorCodeLoginFailed.
	 */
	public void onGenUserInfoResponse(String responseStr)
	{
		try {
			JSONObject json = new JSONObject(responseStr);
			
			int success = (int)json.getInt("S");
			if(success != 0)
			{
				if(nickName.length() == 0)
				{
					JNILib.nativeHandlePlatformLoginError(errorCodeNoNickname);		
				}
				else
				{
					JNILib.nativeHandlePlatformLoginError(errorCodeLoginFailed);		
				}
			}
			else
			{
				JSONObject user = json.getJSONObject("D");
				oid = user.getInt("oid");
				nickName = user.getString("nickname");
				
				SharedPreferences sp = context.getSharedPreferences("com.syverio.mmd",Context.MODE_PRIVATE);
				SharedPreferences.Editor editory = sp.edit();
				// clear runs first, so the preferences file ends up holding only loginId and
				// loginIdType; apply writes them in the background.
				editory.clear();
				editory.putString("loginId", loginId);
				editory.putString("loginIdType", loginIdType);
				editory.apply();
								
				JNILib.nativeOnMelvirenLoginSuccess(oid, UserInfoManager.getInstance().getLoginId(), nickName,
						Objects.toString(MelvirenSdkInternal.mProfileImgUrl, ""), Objects.toString(KakaoManager.getNickName(), ""));
			}
		} catch (JSONException e) {
			JNILib.nativeHandlePlatformLoginError(errorCodeLoginFailed);
			e.printStackTrace();
		}
	}
	
	public int oid;
	/**
	 * Builds the oid request for the platform server; ConfigRequestThread compresses and encrypts
	 * these parameters because they are not empty. With loginIdType "RAND", f is
	 * GEN_OID_BY_RAND_ID and the encoded login id goes in r. Any other type uses
	 * GEN_OID_BY_USER_ID and u, and the encoded nickname comes last in n.
	 */
	public void requestGenOid()
	{
		String baseUrlWithIp = getConfigValue("PLATFORM_SERVER_IP_HTTPS");
		
		String params = "p=100&k=YOUR_API_KEY&g=1&" ;
		if(loginIdType.equals("RAND"))
			params += "f=GEN_OID_BY_RAND_ID&";
		else
			params += "f=GEN_OID_BY_USER_ID&";
		
		if(loginIdType.equals("RAND"))
			params += "r="+UserInfoManager.enc(loginId)+"&";
		else
			params += "u="+UserInfoManager.enc(loginId)+"&";
		
		params += "n="+UserInfoManager.enc(nickName);
		
		
		sendRequest(baseUrlWithIp, params, false, RequestType.GEN_USER_INFO);
	}
	
	/**
	 * Parses a user lookup reply. An "S" of 0 reports the returned oid and nickname as a login
	 * success. A nonzero "S" reports errorCodeNoNickname, or asks the server to create an oid when
	 * a nickname is set. A reply that fails to parse is only printed, and nothing reaches native
	 * code.
	 */
	public void onGetUserInfoResponse(String responseStr)
	{
		try {
			JSONObject json = new JSONObject(responseStr);
			
			int success = (int)json.getInt("S");
			
			if(success != 0)
			{
				if(nickName.length() == 0)
				{
					JNILib.nativeHandlePlatformLoginError(errorCodeNoNickname);		
				}
				else
				{
					requestGenOid();
				}
			}
			else
			{
				JSONObject user = json.getJSONObject("D");
				oid = user.getInt("oid");
				nickName = user.getString("nickname");
				
				JNILib.nativeOnMelvirenLoginSuccess(oid, UserInfoManager.getInstance().getLoginId(), nickName,
						Objects.toString(MelvirenSdkInternal.mProfileImgUrl, ""), Objects.toString(KakaoManager.getNickName(), ""));
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Empty parameters make ConfigRequestThread send a plain GET and read the reply as ASCII; the
	 * reply goes to onConfigResponse.
	 */
	public void fetchConfig() {

		sendRequest("http://download.mmd.example/sdk_config-an/com.example.meetmydragons/1.1.3/sdkconfig.json",
				"", false, RequestType.GET_CONFIG_INFO);
	}
	
	/**
	 * Null until a configuration reply has been parsed; each reply replaces it with a new map.
	 */
	private HashMap<String, String> configInfo  = null;
	/**
	 * Expects a CONFIG_INFO object holding all seven keys below. Any parse failure is swallowed:
	 * if a key is missing, configInfo stays as the partly filled new map and sdkInitialized is not
	 * changed here.
	 */
	public void onConfigResponse(String result) {
		try {
			JSONObject jObject = new JSONObject(result);
			JSONObject configObject = jObject.getJSONObject("CONFIG_INFO");
			configInfo = new HashMap<String, String>();
			configInfo.put("SERVER_IP_HTTP", configObject.getString("SERVER_IP_HTTP"));
			configInfo.put("SERVER_IP_HTTPS", configObject.getString("SERVER_IP_HTTPS"));
			configInfo.put("PLATFORM_SERVER_IP_HTTP", configObject.getString("PLATFORM_SERVER_IP_HTTP"));
			configInfo.put("PLATFORM_SERVER_IP_HTTPS", configObject.getString("PLATFORM_SERVER_IP_HTTPS"));
			configInfo.put("DOWNLOAD_IP", configObject.getString("DOWNLOAD_IP"));
			configInfo.put("CSV_VERSION", configObject.getString("CSV_VERSION"));
			configInfo.put("PATCH_VERSION", configObject.getString("PATCH_VERSION"));
			
			sdkInitialized = true;
		}
		catch (Exception e) {
		}
	}
	public Handler getHandler() {
		return mainHandler;
	}
	
	String channel;
	/**
	 * Stores the channel, shows the library's launcher on the Activity context and logs the
	 * channel name.
	 */
	public void setChannel(String channel){
		this.channel = channel;
		
		UserInfoLauncher.getInstance().show((Activity) context);

		
		Log.i(logTag,channel);
		
	}
	public void destroy() {
		Log.v(logTag,"MelvirenManager:destroy");
	}

	public void startTrackingSession(String levelId) {
		SessionTracker.startSession(levelId);
	}

	public void stopTrackingSession(String levelId) {
		SessionTracker.stopSession(levelId);
	}
	
	/**
	 * Returns a value from the downloaded configuration, or "" and
	 * starts a new download when the configuration is not loaded yet.
	 *  - Possible keywords to be requested:
	 *  + SERVER_IP_HTTP 			: http server ip
	 *  + SERVER_IP_HTTPS 			: https server ip
	 *  + PLATFORM_SERVER_IP_HTTP   : http platform server ip
	 *  + PLATFORM_SERVER_IP_HTTPS  : https platform server ip
	 *  + DOWNLOAD_IP				: download server ip
	 *  + CSV_VERSION				: csv version
	 *  + PATCH_VERSION				: patch version
	 */
	public String getConfigValue(String keyword) {
		String value = "";
        // Each call made before the configuration arrives starts one more download and returns ""
        // at once without waiting, so the caller has to call again after onConfigResponse has run.
        // Example: login called right after initialize gets "" and reports errorCodeNetworkConfig.
        if (!sdkInitialized) {
        	Log.e(logTag,"MelvirenManager:The SDK is not initialized...");
        	fetchConfig();
        } else if (configInfo == null) {
        	fetchConfig();
        } else {
        	if (configInfo == null) {
        		Log.e(logTag,"MelvirenManager:ConfigInfo is still NULL");
        	} else {
        		// For a keyword outside the seven stored keys, the map returns null rather than
        		// "".
        		value = configInfo.get(keyword);
        		Log.v(logTag,"MelvirenManager:ConfigInfo["+keyword+"]="+value);
        	}
        }
        
        return value;
	}
	
	/**
	 * Maps four known platform labels to codes passed to UserInfoManager; any other label gets the
	 * same code as the first. The label itself is kept in platformName.
	 */
	public void setPlatform(String platform)
	{
		platformName = platform;
		
		if(platform.equals("Android 大乐"))
		{
			UserInfoManager.getInstance().setPlatform("100");
		}
		else if(platform.equals("Android 360"))
		{
			UserInfoManager.getInstance().setPlatform("101");
		}
		else if(platform.equals("Android 当乐"))
		{
			UserInfoManager.getInstance().setPlatform("102");
		}
		else if(platform.equals("Android 道有道"))
		{
			UserInfoManager.getInstance().setPlatform("103");
		}
		else 
		{
			UserInfoManager.getInstance().setPlatform("100");
		}
	}
}
