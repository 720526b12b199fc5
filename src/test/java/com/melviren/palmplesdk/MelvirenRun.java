package com.melviren.palmplesdk;

import android.app.Activity;
import android.os.Environment;

import com.dravonor.meetmydragons.MainActivity;
import com.kakao.api.Kakao;
import com.melviren.palmplesdk.api.MelvirenSdk;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test helper: starts the game as the launcher does, with the stand-in servers and a Kakao account, and waits on the SDK's loaders. */
public final class MelvirenRun {
	private MelvirenRun() {
	}

	/** A Kakao account for the Kakao stand-in, with one app friend and one other friend. */
	public static JSONObject kakaoAccount(String userId, String nickname) throws Exception {
		return new JSONObject("{\"user_id\":\"" + userId + "\",\"nickname\":\"" + nickname + "\",\"profile_image_url\":\"\",\"message_blocked\":false,"
				+ "\"app_friends_info\":[{\"user_id\":\"" + userId + "f\",\"nickname\":\"F\",\"friend_nickname\":\"F\",\"profile_image_url\":\"\",\"message_blocked\":false}],"
				+ "\"friends_info\":[{\"user_id\":\"" + userId + "o\",\"nickname\":\"O\",\"friend_nickname\":\"O\",\"profile_image_url\":\"\",\"message_blocked\":false,\"supported_device\":true}]}");
	}

	/** Starts the stand-in servers and the game's MainActivity (which initializes the SDK); waits until the SDK is initialized. */
	public static Activity startGame(String kakaoUserId) throws Exception {
		standin.StandInServer.start();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Kakao.setAccount(kakaoUserId == null ? null : kakaoAccount(kakaoUserId, "nick" + kakaoUserId));
		MelvirenSdk.getInstance().resetMelviren();
		Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return MelvirenSdk.getInstance().isInitialized();
			}
		});
		return game;
	}

	/** Makes a member on the auth API stand-in the way a client does (Initialize, Join); returns the Join reply. */
	public static String join(String kakaoUserId, String nickname) throws Exception {
		String init = post("http://poafapi.sdkhost.example:20080/Initialize", "{\"MarketGameID\":\"MMD01AN\",\"MemberNo\":-1}");
		String ticket = init.replaceAll(".*\"SessionTicket\":\"([^\"]*)\".*", "$1");
		return post("https://poafapi.sdkhost.example:20443/Auth/Join", "{\"MarketGameID\":\"MMD01AN\",\"JoinType\":4,\"MemberID\":\"" + kakaoUserId
				+ "\",\"NickName\":\"" + nickname + "\",\"SessionTicket\":\"" + ticket + "\"}");
	}

	static String post(String url, String json) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(json.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** Runs the main looper (and lets the loader threads work) until the condition holds, at most 10 s. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) return true;
			Thread.sleep(20);
		}
		return false;
	}
}
