package com.kakao.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kakao Android SDK (a sign-in and social service that is not rebuilt). It signs in
 * the one account that the run gives it: setAccount(...) or the JSON file named by the system
 * property "kakao.account" ({user_id, nickname, profile_image_url, message_blocked,
 * app_friends_info:[...], friends_info:[...]}). Sign-in issues new tokens and hands them to the
 * token listener; localUser, friends, sendMessage and postStory answer from the account while
 * tokens are held; logout and unregister drop the tokens. Without an account, sign-in fails.
 * Answers come on the main thread, after the call has gone out as a network call does (see answer).
 */
public class Kakao {
	public enum LogLevel {
		Debug, Release
	}

	public interface KakaoTokenListener {
		void onSetTokens(String accessToken, String refreshToken);
	}

	public static final int STATUS_OK = 0;
	public static final int STATUS_NOT_AUTHORIZED = -401;
	public static final int STATUS_BAD_REQUEST = -400;
	public static final String EXTRA_MEDIA_PATH = "com.kakao.api.story.mediaPath";

	private static JSONObject account = null;
	// * what this run has sent: stories and messages, newest last
	private static final ArrayList<JSONObject> posts = new ArrayList<JSONObject>();
	private static KakaoResponseHandler storyHandler = null;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private KakaoTokenListener tokenListener;
	private String accessToken;
	private String refreshToken;

	public Kakao(Context context, String clientId, String clientSecret, String redirectUri) {
		this.context = context;
	}

	/** Gives the stand-in the account to sign in; null signs nobody in. */
	public static synchronized void setAccount(JSONObject kakaoAccount) {
		account = kakaoAccount;
	}

	private static synchronized JSONObject account() {
		if (account == null && System.getProperty("kakao.account") != null) {
			try {
				byte[] data = Files.readAllBytes(new File(System.getProperty("kakao.account")).toPath());
				account = new JSONObject(new String(data, StandardCharsets.UTF_8));
			} catch (Exception e) {
				account = null;
			}
		}
		return account;
	}

	/** What this run has posted and sent, oldest first. */
	public static synchronized ArrayList<JSONObject> getPosts() {
		return new ArrayList<JSONObject>(posts);
	}

	/** The handler given to the last startPostStoryActivity. */
	public static KakaoResponseHandler getStoryHandler() {
		return storyHandler;
	}

	public void setLogLevel(LogLevel level) {
	}

	public void setTokenListener(KakaoTokenListener listener) {
		tokenListener = listener;
	}

	public void setTokens(String accessToken, String refreshToken) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
	}

	public boolean hasTokens() {
		return !TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(refreshToken);
	}

	private void changeTokens(String access, String refresh) {
		setTokens(access, refresh);
		if (tokenListener != null) tokenListener.onSetTokens(access, refresh);
	}

	/** The call goes out as the app's network work does, after the tasks already queued on AsyncTask's serial executor; its answer is then posted to the main thread. */
	private void answer(final KakaoResponseHandler h, final boolean ok, final int httpStatus, final int kakaoStatus, final JSONObject result) {
		AsyncTask.execute(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						if (ok) h.onComplete(httpStatus, kakaoStatus, result);
						else h.onError(httpStatus, kakaoStatus, result);
					}
				});
			}
		});
	}

	private void fail(KakaoResponseHandler h, int httpStatus, int kakaoStatus, String message) {
		JSONObject result = new JSONObject();
		try {
			result.put("status", kakaoStatus);
			result.put("message", message);
		} catch (JSONException e) {
		}
		answer(h, false, httpStatus, kakaoStatus, result);
	}

	/** Signs the account in and hands the new tokens to the token listener. */
	public void authorize(KakaoResponseHandler h) {
		h.onStart();
		if (account() == null) {
			fail(h, 401, STATUS_NOT_AUTHORIZED, "no Kakao account to sign in");
			return;
		}
		changeTokens("access-" + UUID.randomUUID(), "refresh-" + UUID.randomUUID());
		answer(h, true, 200, STATUS_OK, new JSONObject());
	}

	public void login(Activity activity, KakaoResponseHandler h) {
		authorize(h);
	}

	/** The sign-in finishes inside authorize, so no screen result is left to handle. */
	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity, KakaoResponseHandler h) {
	}

	private boolean signedIn(KakaoResponseHandler h) {
		h.onStart();
		if (hasTokens() && account() != null) return true;
		fail(h, 401, STATUS_NOT_AUTHORIZED, "not signed in");
		return false;
	}

	public void localUser(KakaoResponseHandler h) {
		if (!signedIn(h)) return;
		JSONObject a = account();
		JSONObject user = new JSONObject();
		try {
			for (String key : new String[] { "user_id", "nickname", "profile_image_url", "message_blocked" }) {
				if (a.has(key)) user.put(key, a.get(key));
			}
		} catch (JSONException e) {
		}
		answer(h, true, 200, STATUS_OK, user);
	}

	/** Both lists are always sent, empty when the account has none. */
	public void friends(KakaoResponseHandler h) {
		if (!signedIn(h)) return;
		JSONObject a = account();
		JSONObject result = new JSONObject();
		try {
			result.put("app_friends_info", a.has("app_friends_info") ? a.getJSONArray("app_friends_info") : new JSONArray());
			result.put("friends_info", a.has("friends_info") ? a.getJSONArray("friends_info") : new JSONArray());
		} catch (JSONException e) {
		}
		answer(h, true, 200, STATUS_OK, result);
	}

	public void logout(KakaoResponseHandler h) {
		h.onStart();
		changeTokens(null, null);
		answer(h, true, 200, STATUS_OK, new JSONObject());
	}

	public void unregister(KakaoResponseHandler h) {
		if (!signedIn(h)) return;
		changeTokens(null, null);
		answer(h, true, 200, STATUS_OK, new JSONObject());
	}

	private JSONObject friend(String userId) {
		for (String list : new String[] { "app_friends_info", "friends_info" }) {
			JSONArray friends = account().optJSONArray(list);
			for (int i = 0; friends != null && i < friends.length(); i++) {
				JSONObject f = friends.optJSONObject(i);
				if (f != null && userId != null && userId.equals(f.optString("user_id"))) return f;
			}
		}
		return null;
	}

	private static JSONArray meta(ArrayList<Map<String, String>> metaInfo) {
		JSONArray array = new JSONArray();
		if (metaInfo != null) {
			for (Map<String, String> m : metaInfo) array.put(new JSONObject(m));
		}
		return array;
	}

	/** Sends a message to a friend of the account, unless the friend blocks messages. */
	public void sendMessage(Context context, KakaoResponseHandler h, String receiverId, boolean isAppUser, String message, ArrayList<Map<String, String>> metaInfo) {
		if (!signedIn(h)) return;
		JSONObject friend = friend(receiverId);
		if (friend == null) {
			fail(h, 400, STATUS_BAD_REQUEST, "not a friend: " + receiverId);
			return;
		}
		if ("true".equalsIgnoreCase(friend.optString("message_blocked"))) {
			fail(h, 400, STATUS_BAD_REQUEST, "messages blocked by " + receiverId);
			return;
		}
		JSONObject sent = new JSONObject();
		try {
			sent.put("type", "message");
			sent.put("receiver_id", receiverId);
			sent.put("message", message);
			sent.put("meta", meta(metaInfo));
		} catch (JSONException e) {
		}
		synchronized (Kakao.class) {
			posts.add(sent);
		}
		answer(h, true, 200, STATUS_OK, new JSONObject());
	}

	public void postStory(KakaoResponseHandler h, String content, String mediaPath, boolean toDevTeam, ArrayList<Map<String, String>> metaInfo) {
		if (!signedIn(h)) return;
		JSONObject story = new JSONObject();
		JSONObject result = new JSONObject();
		try {
			story.put("type", "story");
			story.put("content", content);
			story.put("media_path", mediaPath);
			story.put("to_dev_team", toDevTeam);
			story.put("meta", meta(metaInfo));
			synchronized (Kakao.class) {
				posts.add(story);
				result.put("id", "story-" + posts.size());
			}
		} catch (JSONException e) {
		}
		answer(h, true, 200, STATUS_OK, result);
	}

	/**
	 * Saves the image for the story and opens the story screen (a BasePostStoryActivity); h is
	 * kept for a screen that posts through the base class.
	 */
	public void startPostStoryActivity(KakaoResponseHandler h, Activity activity, Class<?> storyActivity, Bitmap image) {
		storyHandler = h;
		Intent intent = new Intent(activity, storyActivity);
		if (image != null) {
			File file = new File(activity.getCacheDir(), "kakao_story.png");
			try {
				FileOutputStream out = new FileOutputStream(file);
				image.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				intent.putExtra(EXTRA_MEDIA_PATH, file.getAbsolutePath());
			} catch (Exception e) {
				h.onError(500, STATUS_BAD_REQUEST, new JSONObject());
				return;
			}
		}
		activity.startActivity(intent);
	}
}
