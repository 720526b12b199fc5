/*
 * Keeps the SDK's small persistent state in one private SharedPreferences file: the GCM
 * registration id, a day-stamped "not today" choice for the popup notice, the signed-in member,
 * billing and notice settings, and a queue of unconfirmed orders. Every accessor goes through
 * pref(), which also records the application context in sContext, so clearMemberInfo() only works
 * after some call that passed a context. Each write uses commit(), which writes synchronously. The
 * order queue is one JSON array string, rewritten whole on every change.
 */
package com.melviren.palmplesdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.melviren.palmplesdk.model.auth.MyInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The SDK's stored settings (one SharedPreferences file).
 */
public class PreferUtil {
	private static final String PREF_NAME = "melviren.pref";

	private static final String KEY_GCM_REG_ID = "gcm_reg_id";
	private static final String KEY_GCM_REGISTRATION_POA = "gcm_registration_poa";
	private static final String KEY_POPUP_NOTICE_DAY = "popup_notice_day";
	private static final String KEY_MEMBER_NO = "member_no";
	private static final String KEY_NICK_NAME = "nick_name";
	private static final String KEY_PROFILE_IMG_URL = "profile_img_url";
	private static final String KEY_AUTO_LOGIN_TICKET = "auto_login_ticket";
	private static final String KEY_NICK_NAME_NO = "nick_name_no";
	private static final String KEY_IN_APP_BILLING_KEY = "in_app_billing_key";
	private static final String KEY_ORDER_CONFIRM = "order_confirm";
	private static final String KEY_GAME_NOTICE_SEQ_NO = "game_notice_seq_no";
	private static final String KEY_DONT_LOOK = "dont_look";

	// * kept for clearMemberInfo(), which is called without a context
	private static Context sContext = null;

	/**
	 * Prefers the application context, so a passed Activity is not the one kept in the static
	 * field; falls back to the given context when getApplicationContext() returns null.
	 */
	private static SharedPreferences pref(Context context) {
		sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return sContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getGCMRegID(Context context) {
		return pref(context).getString(KEY_GCM_REG_ID, null);
	}

	public static void setGCMRegID(Context context, String regId) {
		pref(context).edit().putString(KEY_GCM_REG_ID, regId).commit();
	}

	public static boolean getGCMRegistrationPoa(Context context) {
		return pref(context).getBoolean(KEY_GCM_REGISTRATION_POA, false);
	}

	/**
	 * Locale.US keeps the digits ASCII whatever the device language, so a stamp written under one
	 * locale compares equal under another; the yyyyMMdd text is only compared with equals, never
	 * parsed.
	 */
	private static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
	}

	/**
	 * Forgets a "not today" choice made on an earlier day.
	 */
	public static void initPopupNoticeInfo(Context context) {
		String day = pref(context).getString(KEY_POPUP_NOTICE_DAY, null);
		// Only a stamp from another day is removed; today's stamp stays, so the popup stays hidden
		// until the day changes.
		if (day != null && !day.equals(today())) pref(context).edit().remove(KEY_POPUP_NOTICE_DAY).commit();
	}

	/**
	 * true when the popup notice may be shown: the user has not chosen "not today" today.
	 */
	public static boolean checkPopupNoticeUser(Context context) {
		// With no stamp stored, the getString default is null, which never equals today's text, so
		// the result is true.
		return !today().equals(pref(context).getString(KEY_POPUP_NOTICE_DAY, null));
	}

	public static void setPopupNoticeTime(Context context) {
		pref(context).edit().putString(KEY_POPUP_NOTICE_DAY, today()).commit();
	}

	/**
	 * true when the log file is present on the SD card, which turns logging on.
	 */
	public static boolean getLogFileInfo(Context context) {
		return new File(PFile.SAVE_MELVIREN_LOG_FILE_PATH).exists();
	}

	public static void setMyInfo(Context context, MyInfo myInfo) {
		pref(context).edit().putLong(KEY_MEMBER_NO, myInfo.getMemberNo()).putString(KEY_NICK_NAME, myInfo.getNickName())
				.putString(KEY_PROFILE_IMG_URL, myInfo.getProfileImgUrl()).putString(KEY_AUTO_LOGIN_TICKET, myInfo.getAutoLoginTicket()).commit();
	}

	public static long getMemberNo(Context context) {
		// -1 means no member has been stored, or clearMemberInfo() removed it.
		return pref(context).getLong(KEY_MEMBER_NO, -1);
	}

	public static String getAutoLoginTicket(Context context) {
		return pref(context).getString(KEY_AUTO_LOGIN_TICKET, "");
	}

	public static void clearMemberInfo() {
		// If no context was ever passed to pref(), nothing is cleared and the call returns
		// silently.
		if (sContext == null) return;
		pref(sContext).edit().remove(KEY_MEMBER_NO).remove(KEY_NICK_NAME).remove(KEY_PROFILE_IMG_URL).remove(KEY_AUTO_LOGIN_TICKET).commit();
	}

	public static long getNickNameNo(Context context) {
		return pref(context).getLong(KEY_NICK_NAME_NO, 0);
	}

	public static void setNickNameNo(Context context, long nickNameNo) {
		pref(context).edit().putLong(KEY_NICK_NAME_NO, nickNameNo).commit();
	}

	public static String getInAppBillingKey(Context context) {
		return pref(context).getString(KEY_IN_APP_BILLING_KEY, null);
	}

	public static void setInAppBillingKey(Context context, String key) {
		pref(context).edit().putString(KEY_IN_APP_BILLING_KEY, key).commit();
	}

	/**
	 * Keeps an order whose confirmation failed, as "orderId,marketOrderId,marketTokenId", for the
	 * heartbeat to send again.
	 */
	public static void addKeyOrderConfirm(Context context, String orderId, String marketOrderId, String marketTokenId) {
		ArrayList<String> list = getKeyOrderConfirm(context);
		// getKeyOrderConfirm returns null both when nothing is kept and when the stored text is
		// not a JSON array, so a new list is started; in the second case the unreadable text is
		// overwritten.
		if (list == null) list = new ArrayList<String>();
		// Example: orderId "A1", marketOrderId "M2" and marketTokenId "T3" are kept as the string
		// "A1,M2,T3"; a null argument becomes the text "null".
		list.add(orderId + "," + marketOrderId + "," + marketTokenId);
		setKeyOrderConfirm(context, list);
	}

	/**
	 * The kept orders, or null when there are none.
	 */
	public static ArrayList<String> getKeyOrderConfirm(Context context) {
		String stored = pref(context).getString(KEY_ORDER_CONFIRM, null);
		if (stored == null) return null;
		ArrayList<String> list = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(stored);
			for (int i = 0; i < array.length(); i++) list.add(array.getString(i));
		} catch (JSONException e) {
			// An unreadable stored value is reported as null, the same as no orders, and is left
			// in place.
			return null;
		}
		return list;
	}

	/**
	 * Replaces the kept orders; null removes them all.
	 */
	public static void setKeyOrderConfirm(Context context, ArrayList<String> orders) {
		if (orders == null) {
			pref(context).edit().remove(KEY_ORDER_CONFIRM).commit();
		} else {
			// An empty list is stored as "[]" rather than removed, so getKeyOrderConfirm then
			// returns an empty list, not null.
			pref(context).edit().putString(KEY_ORDER_CONFIRM, new JSONArray(orders).toString()).commit();
		}
	}

	public static int getGameNoticeSeqNo(Context context) {
		return pref(context).getInt(KEY_GAME_NOTICE_SEQ_NO, 0);
	}

	public static void setGameNoticeSeqNo(Context context, int seqNo) {
		pref(context).edit().putInt(KEY_GAME_NOTICE_SEQ_NO, seqNo).commit();
	}

	public static boolean getDontLook(Context context) {
		return pref(context).getBoolean(KEY_DONT_LOOK, false);
	}

	public static void setDontLookFlag(Context context, boolean dontLook) {
		pref(context).edit().putBoolean(KEY_DONT_LOOK, dontLook).commit();
	}
}
