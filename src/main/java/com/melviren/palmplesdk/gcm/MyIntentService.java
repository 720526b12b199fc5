/*
 * Handles GCM broadcasts that runIntentInService passes in while holding a shared partial wake
 * lock, which onHandleIntent's finally block releases. Registration intents store the registration
 * id in preferences. Receive intents have their payload extras URL-decoded and are filtered by
 * type and market game id. A message that passes is shown either as a status-bar notification or
 * through GCMDialogActivity. The extra-key constants are shared with that activity, so both sides
 * read the same keys.
 */
package com.melviren.palmplesdk.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PUtils;
import com.melviren.palmplesdk.util.PreferUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Calendar;

public class MyIntentService extends IntentService {
	private static final String TAG = "MyIntentService";
	
	/**
	 * A payload's type extra must match this value, ignoring case, or the message is dropped.
	 */
	public static final String NOTI_TYPE_MELVIREN = "Melviren";
	
	public static final String NOTI_TYPE = "type";
	public static final String NOTI_TICKER = "ticker";
	public static final String NOTI_LINKURL = "linkUrl";
	public static final String NOTI_LINKPAGE = "linkPage";
	public static final String NOTI_TITLE = "title";
	public static final String NOTI_MESSAGE = "message";
	public static final String NOTI_MARKETGAMEID = "marketGameId";
	public static final String NOTI_ISPOPUP = "isPopup";
	public static final String NOTI_TIME = "time";
	
	/**
	 * Guards the lazy creation of the static wake lock and its release, because runIntentInService
	 * runs on the caller's thread while the release runs on the service's worker thread.
	 */
	private static final Object LOCK = MyIntentService.class;
	/**
	 * Wake locks are reference-counted by default, so each acquire in runIntentInService is
	 * balanced by one release in onHandleIntent.
	 */
	private static PowerManager.WakeLock sWakeLock;
	
	public MyIntentService() {
		super("MyIntentService");
	}

	/**
	 * Runs on the IntentService worker thread, one intent at a time, and the release sits in
	 * finally so the lock is dropped even if handling throws.
	 */
	@Override
	public final void onHandleIntent(Intent intent) {
		try {
			
			String action = intent.getAction();
			Logger.i(TAG, "action to String : " + action);
			
			if (action.equals("com.google.android.c2dm.intent.REGISTRATION")) {
				handleRegistration(intent);
			
			} else if (action.equals("com.google.android.c2dm.intent.RECEIVE")) {
				handleMessage(intent);
			}
		} finally {
			synchronized (LOCK) {
				sWakeLock.release();
			}
		}
	}
	
	/**
	 * Acquires before startService, so the device stays awake until the worker thread reaches the
	 * release. Setting the class name sends the same action and extras on to this service.
	 */
	static void runIntentInService(Context context, Intent intent) {
		synchronized (LOCK) {
			if (sWakeLock == null) {
				PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				sWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "my_wakelock");
			}
		}
		sWakeLock.acquire();
		
		Logger.i(TAG, "MyIntentService.class.getName() : " + MyIntentService.class.getName());

		intent.setClassName(context, MyIntentService.class.getName());
		context.startService(intent);
		
		Logger.i(TAG, "MyIntentService.class.getName() : " + MyIntentService.class.getName());
	}
	
	private void handleMessage(Intent intent) {
		
		String t_type = intent.getStringExtra(NOTI_TYPE);
		String t_ticker = intent.getStringExtra(NOTI_TICKER);
		String t_linkUrl = intent.getStringExtra(NOTI_LINKURL);
		String t_linkPage = intent.getStringExtra(NOTI_LINKPAGE);
		String t_title = intent.getStringExtra(NOTI_TITLE);
		String t_message = intent.getStringExtra(NOTI_MESSAGE);
		String t_marketGameId = intent.getStringExtra(NOTI_MARKETGAMEID);
		String t_isPopup = intent.getStringExtra(NOTI_ISPOPUP);
		String t_time = intent.getStringExtra(NOTI_TIME);

		String type = decodeURL(t_type);
		String ticker = decodeURL(t_ticker);
		String linkUrl = decodeURL(t_linkUrl);
		String linkPage = decodeURL(t_linkPage);
		String title = decodeURL(t_title);
		String message = decodeURL(t_message);
		String marketGameId = decodeURL(t_marketGameId);
		String isPopup = decodeURL(t_isPopup);
		String time = decodeURL(t_time);
		
		Logger.i(TAG, "handleMessage type : " + type);
		Logger.i(TAG, "handleMessage ticker : " + ticker);
		Logger.i(TAG, "handleMessage linkUrl : " + linkUrl);
		Logger.i(TAG, "handleMessage linkPage : " + linkPage);
		Logger.i(TAG, "handleMessage title : " + title);
		Logger.i(TAG, "handleMessage message : " + message);
		Logger.i(TAG, "handleMessage marketGameId : " + marketGameId);
		Logger.i(TAG, "handleMessage isPopup : " + isPopup);
		Logger.i(TAG, "handleMessage time : " + time);

		// In market type 0 the game id must equal this app's package name, ignoring case; in the
		// other branch any non-empty id passes. For example, an id of "com.a.game" passes in app
		// com.a.game but is dropped in com.a.other.
		if(Define.MELVIREN_MARKET_TYPE == 0) {
		
			if (PUtils.isNull(type) || !NOTI_TYPE_MELVIREN.equalsIgnoreCase(type) || PUtils.isNull(marketGameId) || !marketGameId.equalsIgnoreCase(getPackageName())) {
				return;
			}
		
			if(isPopup(isPopup)) {
				sendDialog(ticker, linkUrl, linkPage, title, message, time);
			}
			else {
				sendNoti(ticker, linkUrl, linkPage, title, message, time);
			}
		}
		else {
			if (PUtils.isNull(type) || !NOTI_TYPE_MELVIREN.equalsIgnoreCase(type) || PUtils.isNull(marketGameId)) {
				return;
			}
		
			if(isPopup(isPopup)) {
				sendDialog(ticker, linkUrl, linkPage, title, message, time);
			}
			else {
				sendNoti(ticker, linkUrl, linkPage, title, message, time);
			}
		}
	}
	
	/**
	 * Only the exact string "T" gives true; null, empty, "t" and "true" all give false, which
	 * selects a notification.
	 */
	private boolean isPopup(String isPopup) {
		boolean returnValue = false;

		if(!PUtils.isNull(isPopup)) {
			if(isPopup.equals("T")) {
				returnValue = true;
			}
		}
		
		return returnValue;
	}
	
    /**
     * Turns "+" into a space and %XX escapes into UTF-8 characters, so "Hi%2C+there" becomes "Hi,
     * there". Input rejected by PUtils.isNull comes back as null.
     */
    private String decodeURL(String src) {
    	String decodedParam = null;
    	
    	if(!PUtils.isNull(src)) {
    		try {
    			decodedParam = URLDecoder.decode(src, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	}
    	
    	return decodedParam;
    }

	/**
	 * Only the registration id is stored; the unregistered and error extras are just logged.
	 */
	private void handleRegistration(final Intent intent) {
		String registrationId = intent.getStringExtra("registration_id");
		String error = intent.getStringExtra("error");
		String unregistered = intent.getStringExtra("unregistered");

		if (registrationId != null) {
			Logger.i(TAG, "handleRegistration registrationId " + registrationId);
			PreferUtil.setGCMRegID(getApplicationContext(), registrationId);
		}

		if (unregistered != null) {
			Logger.i(TAG, "Received error: " + unregistered);
		}

		if (error != null) {
			Logger.i(TAG, "Received error: " + error);

			if ("SERVICE_NOT_AVAILABLE".equals(error)) {
			}
		}
	}

	/**
	 * The time extra is read as epoch milliseconds. A null or non-numeric value throws
	 * NumberFormatException, which leaves the current time as the notification timestamp.
	 */
	@SuppressWarnings("deprecation")
	private void sendNoti(String ticker, String linkUrl, String linkPage, String title, String message, String time) {
		PendingIntent contentIntent;
		long t_time = System.currentTimeMillis();

		try {
			t_time = Long.parseLong(time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		try {
			NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

			Notification notification = new Notification(getApplicationInfo().icon, message, t_time);

			if (!PUtils.isNull(linkUrl)) {
				Uri uri = Uri.parse(linkUrl);
				// With a link, a tap opens the URL through ACTION_VIEW; otherwise it relaunches
				// the app with the same flags GCMDialogActivity uses.
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(Intent.ACTION_VIEW, uri), 0);

			} else {
				Logger.i(TAG, "getLaunchIntentForPackage");
				Logger.i(TAG, "getPackageName() : " + getPackageName());
				Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
				notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

				contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			}

			notification.tickerText = ticker;
			notification.setLatestEventInfo(this, title, message, contentIntent);
			// AUTO_CANCEL removes the notification from the status bar once it is tapped.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// The notification id is the current second, from 0 to 59. Two messages posted at
			// 10:15:07 and 10:16:07 both get id 7, so the second one replaces the first.
			notificationManager.notify(Calendar.getInstance().get(Calendar.SECOND), notification);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Hands the already-decoded values to GCMDialogActivity under the same extra keys. NEW_TASK is
	 * needed because a service has no activity task to start an activity in.
	 */
	private void sendDialog(final String ticker, final String linkUrl, final String linkPage, final String title, final String message, final String time) {
		Intent intent = new Intent(this, GCMDialogActivity.class);
		
		intent.putExtra(MyIntentService.NOTI_TICKER,	ticker);
		intent.putExtra(MyIntentService.NOTI_LINKURL,	linkUrl);
		intent.putExtra(MyIntentService.NOTI_LINKPAGE,	linkPage);
		intent.putExtra(MyIntentService.NOTI_TITLE,		title);
		intent.putExtra(MyIntentService.NOTI_MESSAGE,	message);
		intent.putExtra(MyIntentService.NOTI_TIME,		time);

		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
