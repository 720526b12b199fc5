package com.fsn.cauly;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 점핑 팝오버 타입의 광고를 관리하기 위한 싱글턴 클래스입니다.
 * <p>
 * 초기화 시 initWithAdInfo메소드를 사용하며 소멸 시 clear메소드를 사용합니다.<br>
 * 운영체제의 상태변화를 처리하기 위한 메소드들을 상태변화가 시작될 시 사용합니다.
 * 
 */
public class CaulySquare implements BDAdProxy$BDAdWallProxyListener
{
	/**
	 * Every start type used in this class but init's 18 has a case in onModuleLoaded, which sends
	 * that same message once the module reports loaded; any load then replays the queue.
	 */
	private void createDefaultAdProxy(int type) {
		HashMap<String, Object> dataObj = adInfo.getDataObject();
		// The ordinal of ETC is what gets sent, so reordering BDAdProxy$AdType changes this value.
		dataObj.put("adType", BDAdProxy$AdType.ETC.ordinal());
		adProxy = new BDAdProxy(dataObj, activity, activity);
		adProxy.setAdWallProxyListener(this);
		adProxy.start(type);
	}
	
	
	public static CaulySquare getInstance() {
		return CaulySquare$CaulySquareHolder.instance;
	}

	/**
	 * Every call resets the queue, report map and ad info, so messages queued before a re-init are
	 * dropped. context must be an Activity.
	 */
	public static CaulySquare initWithAdInfo(Context context, CaulyAdInfo caulyAdInfo) {
		Logger.writeLog(Logger$LogLevel.Debug, "Square - init");
		CaulySquare instance = CaulySquare$CaulySquareHolder.instance;
		instance.msgQueue = new ArrayList<Integer>();
		instance.adInfo = caulyAdInfo;
		instance.activity = (Activity) context;
		instance.reportMap = new HashMap<Integer, String>();
		//프록시를 생성한다.
		instance.createDefaultAdProxy(18);
		return instance;
	}
	
	/**
	 * Without init this only logs. With no proxy, a new one carries message 12 through the module
	 * load; otherwise 12 is sent at once.
	 */
	private void requestInstallCheck() {		
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			if(adProxy == null)
			{
				createDefaultAdProxy(12);
			}
			else
			{
				adProxy.sendMessage(12, null, null);
			}
		}
	}
	
	/**
	 * Same flow as requestInstallCheck, with message 13.
	 */
	private void requestRewardCheck() {
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			if(adProxy == null)
			{
				createDefaultAdProxy(13);
			}
			else
			{
				adProxy.sendMessage(13, null, null);
			}
		}
	}
	
	/**
	 * Sends currentState as message 15. If the proxy exists but has not loaded, the state is
	 * queued and replayed, in call order, once it loads.
	 */
	private void sendState() {
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			if(adProxy == null)
			{
				createDefaultAdProxy(15);
			}
			else if(adProxy.isLoaded())
			{
				adProxy.sendMessage(15, currentState, null);				
			}
			else
			{
				msgQueue.add(currentState);
			}
		}
	}
	
	/**
	 * Uses the keys onAdWallReceived reads, plus desc. The last four are joined with "" so a null
	 * field becomes the string "null" instead of removing the key. A JSONException leaves only the
	 * keys put so far.
	 */
	private String toJsonData(CaulySquareAd ad) {
		JSONObject object =  new JSONObject();
		try
		{
			object.put("ad_type", ad.ad_type);
			object.put("popover_desc", ad.popover_desc);
			object.put("link", ad.link);
			object.put("img_url", ad.img_url);
			object.put("title", ad.title);			
			object.put("ads_cd", ad.ads_cd);
			object.put("action_type", ad.action_type);
			object.put("is_premium", ad.is_premium);  
			object.put("package", ad.packageName);
			object.put("reward", ad.reward);
			object.put("premium_img_url", ""+ad.premium_img_url);
			object.put("point_url", ""+ad.point_url);
			object.put("desc", ""+ad.desc);
			object.put("iserial", ""+ad.iserial);
		}
		catch(JSONException e)
		{
			
		}
		return object.toString();
	}
	
	/**
	 * stop() is called only after the listener is detached. Does nothing once adProxy is null;
	 * msgQueue is left as is.
	 */
	public void clear() {
		if(adProxy != null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - deinit");
			adProxy.setAdWallProxyListener(null);
			adProxy.stop();
			adProxy = null;
		}
	}

	CaulyAdInfo adInfo;

	BDAdProxy adProxy;

	Activity activity;

	/**
	 * Held weakly, so every callback checks both the reference and get() for null.
	 */
	WeakReference<CaulySquareListener> listener;

	/**
	 * Holds the action for a queued 14. One value per key, so several queued 14s all send the
	 * latest action.
	 */
	HashMap<Integer, String> reportMap;
	
	/**
	 * Entries are states 0 to 4 or codes 14 and 17; any other value is skipped on replay.
	 */
	ArrayList<Integer> msgQueue;
	
	String customId;

	String currentAction;

	String currentOfferItem;
	
	/**
	 * 0 start, 1 resume, 2 stop, 3 pause, as set by the lifecycle methods below.
	 */
	int currentState;

	CaulySquare() {
	}

	@Override
	public void onAdWallReceived(int statusCode, String message) {
		//전달된 statusCode 값이 1이상(정상인 경우와 에러가 아닌 상태로 판단하는 경우)일때만
		//JSON 파싱을 시도합니다.
		if (statusCode > 0) {
			// A missing required key throws, so no partial list is delivered; control falls
			// through to report statusCode, the raw message and a null list.
			try {
				JSONObject jsonObj = new JSONObject(message);
				//전문에 포함된 retmsg 값을 수신합니다.
				String retmsg = jsonObj.getString("retmsg");

				//전문에 포함된 retcode 값을 수신합니다.
				int retcode = jsonObj.getInt("retcode");

				//전문에 포함된 list 값을 수신합니다.
				JSONArray adList = new JSONArray(jsonObj.getString("list"));
				// list is read with getString and parsed again, so it may arrive either as an
				// array or as a JSON string.
				ArrayList<CaulySquareAd> AdList = new ArrayList<CaulySquareAd>();
				for (int i = 0; i < adList.length(); ++i) {
					CaulySquareAd item = new CaulySquareAd();
					JSONObject obj = adList.getJSONObject(i);

					item.ad_type = obj.getString("ad_type");
					item.img_url = obj.getString("img_url");
					item.popover_desc = obj.getString("popover_desc");
					item.link = obj.getString("link");
					item.title = obj.getString("title");
					item.ads_cd = obj.getInt("ads_cd");
					item.action_type = obj.getInt("action_type");
					item.is_premium = obj.getBoolean("is_premium");
					item.packageName = obj.getString("package");
					item.reward = obj.getInt("reward");
					item.premium_img_url = obj.getString("premium_img_url");
					item.point_url = obj.getString("point_url");
					// iserial is optional; when absent the item keeps its default.
					try{
						item.iserial = obj.getString("iserial");
					}catch (JSONException e) {
						//null
					}
					AdList.add(item);
				}

				if (listener != null) {
					CaulySquareListener callback = listener.get();
					if (callback != null)
						callback.onOfferListReceived(retcode, retmsg, AdList);
				}
				// Skips the failure report below.
				return;
			} catch (Exception e) {
			}
		}
		if (listener != null) {
			CaulySquareListener callback = listener.get();
			if (callback != null)
				callback.onOfferListReceived(statusCode, message, null);
		}
	}

	@Override
	public void onCloseOfferDetails(int statusCode, String message) {
		if (listener != null) {
			CaulySquareListener callback = listener.get();
			if (callback != null)
				callback.onCloseOfferDetails(statusCode, message);
		}
	}

	@Override
	public void onCloseOfferwall(int statusCode, String message) {
		if (listener != null) {
			CaulySquareListener callback = listener.get();
			if (callback != null)
				callback.onCloseOfferwall(statusCode, message);
		}
	}

	/**
	 * A false result sends nothing. Payloads come from the current fields at load time, not from
	 * when the request was made.
	 */
	@Override
	public void onModuleLoaded(int adType, boolean result) {
		
		if(result)
		{
			switch (adType) {
				case 11:
				{
					adProxy.sendMessage(11, null, null);
				}
				break;
				case 12:
				{
					adProxy.sendMessage(12, null, null);
				}
				break;
				case 13:
				{
					adProxy.sendMessage(13, null, null);
				}
				break;
				case 14:
				{
					adProxy.sendMessage(14, currentAction, null);
				}
				break;
				case 15:
				{
					adProxy.sendMessage(15, currentState, null);
				}
				break;
				case 16:
				{
					adProxy.sendMessage(16, currentOfferItem, null);
				}
				break;
				case 17:
				{
					adProxy.sendMessage(17, null, null);
				}
				break;
				default:
				break;
			}
			sendQueuedMessages();
		}


	}

	private void sendQueuedMessages() {
		//모듈 로드 전에 대기열에 쌓인 메시지를 전송한다.
		Iterator<Integer> i = msgQueue.iterator();
		
		// Values up to 4 are states sent as 15; a 14 takes its action from reportMap.
		while(i.hasNext())
		{
			Integer obj = i.next();
			
			//0~4 값은 상태값이다.
			if(obj<=4)
			{
				adProxy.sendMessage(15, obj, null);
			}
			else if(obj == 17)
			{
				adProxy.sendMessage(17, null, null);
			}
			else if(obj == 14)
			{
				adProxy.sendMessage(14, reportMap.get(14), null);
			}
		}
		
		// Cleared after replay so nothing is sent twice on a later load.
		reportMap.clear();
		msgQueue.clear();
	}

	@Override
	public void onOpenOfferDetails() {
		if (listener != null) {
			CaulySquareListener callback = listener.get();
			if (callback != null)
				callback.onOpenOfferDetails();
		}
	}

	@Override
	public void onOpenOfferwall() {
		if (listener != null) {
			CaulySquareListener callback = listener.get();
			if (callback != null)
				callback.onOpenOfferwall();
		}
	}

	/**
	 * Call these from the Activity's matching lifecycle callbacks.
	 */
	public void onPause() {
		currentState = 3;
		sendState();
	}

	public void onResume() {
		currentState = 1;
		sendState();
	}

	public void onStart() {
		currentState = 0;
		sendState();
	}

	public void onStop() {
		currentState = 2;
		sendState();
	}

	/**
	 * 광고 액션의 실료 및 실료 완료를 리포팅하는 메소드입니다.
	 *
	 * @param context
	 *            CaulySquare가 동작하는 Activity활동의 Context입니다.
	 * @param actionType
	 *            광고의 실료액션에 대한 타입을 의미합니다.
	 */
	public void reportAction(Context context, CaulySquare$CaulySquareActionType actionType, String adid) {
		
		// A different Activity drops the proxy without stop(), so the next step builds a new one
		// bound to this Activity.
		if (activity == null || !activity.equals(context)) {
			activity = (Activity) context;
			adProxy = null;
		}
		
		// Any other value, including EXECUTION_COMPLETE and null, is reported as exec.
		if (actionType == CaulySquare$CaulySquareActionType.ACTION_COMPLETE) 
			currentAction = "action";
		else 
			currentAction = "exec";
			
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			if(adProxy == null)
			{
				createDefaultAdProxy(14);
			}
			else if(adProxy.isLoaded())
			{
				adProxy.sendMessage(14, currentAction, null);				
			}
			else
			{
				// The action goes in reportMap because msgQueue holds only codes.
				msgQueue.add(14);
				reportMap.put(14,currentAction);
			}
		}
	}

	/**
	 * 사용자에게 노출가능한 광고 데이터를 서버에 요청하는 메소드입니다.
	 * <p>
	 * onOfferListReceived 이벤트를 등록하여 작업 이후 결과물 처리가 가능합니다.
	 * 
	 * @param context
	 *            CaulySquare가 동작하는 Activity활동의 Context입니다.
	 */
	public void requestOfferList(Context context) {
		// Same Activity switch as reportAction.
		if (activity == null || !activity.equals(context)) {
			activity = (Activity) context;
			adProxy = null;
		}
		
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			if(adProxy == null)
			{
				createDefaultAdProxy(11);
			}
			else
			{
				adProxy.sendMessage(11, null, null);
			}
		}
	}
	
	/**
	 * Message 17 carries no payload and waits in msgQueue until load.
	 */
	public void requestOfferStatus(Context context) {
		if (activity == null || !activity.equals(context)) {
			activity = (Activity) context;
			adProxy = null;
		}
		
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			if(adProxy == null)
			{
				createDefaultAdProxy(17);
			}
			else if(adProxy.isLoaded())
			{
				adProxy.sendMessage(17, null, null);				
			}
			else
			{
				msgQueue.add(17);
			}
		}
	}

	public void setCustomId(String id) {

		customId = id;

		// Uses whatever activity was stored by the last init or request.
		BDPrefUtil.setStrValue(activity, "CID", customId);
	}

	/**
	 * CaulySoure 클래스의 전역 이벤트를 처리할 수 있는 Listener를 등록하는 메서드입니다.
	 * 
	 * @param listener
	 *            CaulySquare클래스의 이벤트 리스너 객체입니다.
	 */
	public void setListener(CaulySquareListener listener) {
		// Replaces any earlier listener. Passing null makes get() return null, which silences all
		// callbacks.
		this.listener = new WeakReference<CaulySquareListener>(listener);
	}

	/**
	 * CaulySquareAd 구조체 형식의 광고데이터를 파라미터로 넘겨줄 시 해당 정보에 대한 다이얼로그를 노출하는 메소드입니다.
	 * <p>
	 * 이 메서드가 호출된 이후 사용자가 선택한 광고에 대한 실료를 진행할 시 onOpenOfferDetails()이 호출됩니다.<br>
	 * 실료 이후 상세정보 다이얼로그가 종료될 시 onCloseOfferDetails() 이벤트가 호출됩니다.
	 * 
	 * @param context
	 *            CaulySquare가 동작하는 Activity 활동의 Context입니다.
	 * @param ad
	 *            실료를 진행할 광고 구조체입니다.
	 */
	public void showOfferDetailDialog(Context context, CaulySquareAd ad) {
		
		if (activity == null || !activity.equals(context)) {
			activity = (Activity) context;
			adProxy = null;
		}
		
		// Built before the init check, so case 16 sends the latest ad after load.
		currentOfferItem = toJsonData(ad);
		
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			if(adProxy == null)
			{
				createDefaultAdProxy(16);
			}
			else
			{
				adProxy.sendMessage(16, currentOfferItem, null);
			}
		}
	}

	/**
	 * 사용자에게 CaulySquareAd 데이터 구조로 이루어진 광고를 노출하기 위한 전용 다이얼로그를 노출시키는 메서드입니다.
	 * 
	 * @param context
	 *            CaulySquare가 동작하는 Activity 활동의 Context입니다.
	 * @param tableTitle
	 *            오퍼월 상단에 노출하고자 하는 오퍼월의 제목입니다.
	 */
	public void showOfferwall(Context context, String tableTitle) {

		if (activity == null || !activity.equals(context)) {
			activity = (Activity) context;
			adProxy = null;
		}
		
		if(adInfo == null || activity == null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Square - not initialized");
		}
		else
		{
			// Unlike the other requests, an existing proxy is always stopped and replaced by an
			// Offerwall proxy carrying the title.
			if(adProxy != null)
			{
				clear();
			}
			
			Logger.writeLog(Logger$LogLevel.Debug, "Square - show offerwall");
			HashMap<String, Object> dataObj = adInfo.getDataObject();			
			dataObj.put("adType", BDAdProxy$AdType.Offerwall.ordinal());
			dataObj.put("title", tableTitle);
			
			adProxy = new BDAdProxy(dataObj, activity, activity);
			adProxy.setAdWallProxyListener(this);
			adProxy.start();
		}
		
	}

	@Override
	public void onOfferStatusReceived(int statusCode, String message) {
		
		if (listener != null) {
			CaulySquareListener callback = listener.get();
			if (callback != null)
				callback.onOfferStatusReceived(statusCode, message);
		}
		
	}
}
