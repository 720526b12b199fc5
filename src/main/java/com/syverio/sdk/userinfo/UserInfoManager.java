/*
 * Runs the channel login as a lazily created singleton. login() stores the activity, server
 * address and callbacks, loads or creates the device's account id, then asks the server for its
 * user info. A successful lookup records the id and nickname in the "accounts" JSON in
 * preferences, which showUserSwitch lists later; switching saves the chosen id as the current
 * account and asks again. login() must run first, because prefs() and every request use the
 * activity and address it sets.
 */
package com.syverio.sdk.userinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.syverio.userinfo.UserInfo2;
import com.syverio.userinfo.UserInfoListener;
import com.syverio.userinfo.UserInfoTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The publisher's channel login: the device's account (a random id, login type "r", kept in preferences)
 * is looked up on the platform server whose address the game passes to login(); the accounts used on this
 * device can be switched in the switch-user UI. Requests are plain GETs: f=GET_USER_INFO (p platform,
 * t login type, i login id) and f=CHECK_NICKNAME (n nickname), each answered by a UserInfo2.
 */
public class UserInfoManager {
	private static final String PREFS = "com.syverio.sdk.userinfo";
	private static UserInfoManager instance;

	/**
	 * Sent as the p parameter, read each time a request string is built.
	 */
	private String platform = "100";
	private String baseUrl;
	private Activity activity;
	private LoginSuccessCallback loginSuccessCallback;
	private SwitchUserCallback switchUserCallback;
	private LoginErrorCallback loginErrorCallback;
	/**
	 * Empty until login loads or creates an account; getLoginId returns it unchanged.
	 */
	private String loginId = "";
	private String loginType = "";
	private AlertDialog switchDialog;

	/**
	 * Synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized UserInfoManager getInstance() {
		if (instance == null) {
			instance = new UserInfoManager();
		}
		return instance;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setLoginErrorCallback(LoginErrorCallback callback) {
		loginErrorCallback = callback;
	}

	public String getLoginId() {
		return loginId;
	}

	public String getLoginType() {
		return loginType;
	}

	public void login(Activity activity, String baseUrl, LoginSuccessCallback success, SwitchUserCallback switchUser) {
		this.activity = activity;
		this.baseUrl = baseUrl;
		loginSuccessCallback = success;
		switchUserCallback = switchUser;
		SharedPreferences sp = prefs();
		loginId = sp.getString("loginId", "");
		// A stored id with no stored type defaults to type "r".
		loginType = sp.getString("loginType", "r");
		// First run on the device: a fresh UUID without dashes becomes the account and is saved
		// before the request is made.
		if (loginId.length() == 0) {
			useAccount(UUID.randomUUID().toString().replace("-", ""), "r");
		}
		requestUserInfo(new UserInfoListener() {
			public void onResult(UserInfo2 userInfo) {
				// A null reply means the request failed, and a non-zero code means the server
				// refused. Both go to the error callback, with code "-1" for the null case, and
				// success is not reported.
				if (userInfo == null || userInfo.getResultCode() != 0) {
					if (loginErrorCallback != null) {
						loginErrorCallback.onError(userInfo == null ? "network error" : userInfo.getMessage(),
								userInfo == null ? "-1" : String.valueOf(userInfo.getResultCode()));
					}
				} else {
					remember(userInfo);
					// The success callback passed to login must be non-null, because it is called
					// without a check.
					loginSuccessCallback.onSuccess(userInfo);
				}
			}
		});
	}

	/**
	 * Checks the nickname for the given id and type rather than the current account; the raw
	 * reply, whatever its code, goes straight to callback.
	 */
	public void checkNickname(String loginId, String loginType, String nickName, NicknameCheckCallback callback) {
		final NicknameCheckCallback cb = callback;
		request("f=CHECK_NICKNAME&p=" + platform + "&t=" + enc(loginType) + "&i=" + enc(loginId) + "&n=" + enc(nickName),
				new UserInfoListener() {
					public void onResult(UserInfo2 userInfo) {
						cb.onResult(userInfo);
					}
				});
	}

	/** Shows the accounts used on this device and a new one; picking one logs it in and tells the game. */
	public void showUserSwitch() {
		// Before login there is no activity to build the dialog on, so nothing is shown.
		if (activity == null) {
			return;
		}
		// Any dialog still open is dismissed first, so at most one is on screen.
		hideUserSwitch();
		final List<String> ids = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		JSONObject accounts = accounts();
		for (Iterator<String> i = accounts.keys(); i.hasNext();) {
			String id = i.next();
			ids.add(id);
			names.add(accounts.optString(id));
		}
		// names and ids share indices; this last row has no id.
		names.add("新账号");
		switchDialog = new AlertDialog.Builder(activity).setTitle("切换账号")
				.setItems(names.toArray(new String[names.size()]), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// With two saved accounts, rows 0 and 1 pick them and row 2, the
						// new-account row, gets a fresh UUID.
						switchTo(which < ids.size() ? ids.get(which) : UUID.randomUUID().toString().replace("-", ""));
					}
				}).create();
		switchDialog.show();
	}

	public void hideUserSwitch() {
		if (switchDialog != null && switchDialog.isShowing()) {
			switchDialog.dismiss();
		}
		// Cleared even when not showing, so the field never keeps a closed dialog.
		switchDialog = null;
	}

	private void switchTo(String id) {
		// The chosen account becomes current before the server answers, so it stays current even
		// if the request fails.
		useAccount(id, "r");
		requestUserInfo(new UserInfoListener() {
			public void onResult(UserInfo2 userInfo) {
				if (userInfo == null) {
					if (loginErrorCallback != null) {
						loginErrorCallback.onError("network error", "-1");
					}
					return;
				}
				// Only a successful lookup adds the account to the switch list, but the switch
				// callback hears every non-null reply, error codes included.
				if (userInfo.getResultCode() == 0) {
					remember(userInfo);
				}
				if (switchUserCallback != null) {
					switchUserCallback.onSwitch(userInfo);
				}
			}
		});
	}

	private void requestUserInfo(UserInfoListener listener) {
		// Reads loginId and loginType at call time, so useAccount must run first to query a new
		// account.
		request("f=GET_USER_INFO&p=" + platform + "&t=" + enc(loginType) + "&i=" + enc(loginId), listener);
	}

	private void request(String param, UserInfoListener listener) {
		UserInfoTask.create().requestUserInfo(activity, baseUrl, param, listener);
	}

	private void useAccount(String id, String type) {
		loginId = id;
		loginType = type;
		// The fields change at once; apply() writes the preferences asynchronously.
		prefs().edit().putString("loginId", id).putString("loginType", type).apply();
	}

	private void remember(UserInfo2 userInfo) {
		JSONObject accounts = accounts();
		try {
			// Keyed by id, so logging in with the same account again overwrites its nickname
			// instead of adding a row.
			accounts.put(loginId, userInfo.getNickName());
		} catch (Exception e) {
			return;
		}
		prefs().edit().putString("accounts", accounts.toString()).apply();
	}

	private JSONObject accounts() {
		try {
			// Unreadable stored JSON yields an empty object, so the switch list then shows only
			// the new-account row.
			return new JSONObject(prefs().getString("accounts", "{}"));
		} catch (Exception e) {
			return new JSONObject();
		}
	}

	private SharedPreferences prefs() {
		// Requires login to have set activity first.
		return activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String enc(String s) {
		try {
			// null is encoded as empty; for example, "a b" becomes "a+b".
			return URLEncoder.encode(s == null ? "" : s, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}
}
