package com.melviren.palmplesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import com.dravonor.meetmydragons.LooperWait;
import com.dravonor.meetmydragons.MainActivity;
import com.kakao.api.Kakao;
import com.melviren.palmplesdk.activity.LoginActivity;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.dialog.TermsDialog;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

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

	/** Clicks the view of that id name in the activity. */
	public static void click(Activity a, String id) {
		view(a, id).performClick();
	}

	public static android.view.View view(Activity a, String id) {
		return a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
	}

	/** The next screen that the activity (or the application) started, built and shown. */
	public static <T extends Activity> T next(final Activity from, Class<T> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(from).peekNextStartedActivity() != null || shadowOf(from.getApplication()).peekNextStartedActivity() != null;
			}
		});
		android.content.Intent i = shadowOf(from).getNextStartedActivity();
		if (i == null) i = shadowOf(from.getApplication()).getNextStartedActivity();
		if (i == null || !i.getComponent().getClassName().equals(type.getName())) throw new AssertionError("started " + i + ", not " + type.getName());
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, i).setup();
		screens.add(c);
		return c.get();
	}

	private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<org.robolectric.android.controller.ActivityController<?>>();

	/** Closes the screens that next() opened, as leaving them does (their fragments are the SDK's shared instances). */
	public static void closeScreens() {
		for (org.robolectric.android.controller.ActivityController<?> c : screens) c.pause().stop().destroy();
		screens.clear();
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

	/** Starts the game for a member that the auth API stand-in already holds and signs it in (terms, LoginActivity, event page closed); returns the game. */
	public static Activity startLoggedIn(String kakaoUserId) throws Exception {
		standin.StandInServer.start();
		join(kakaoUserId, "n" + kakaoUserId.replaceAll("[^A-Za-z0-9]", ""));
		final Activity game = startGame(kakaoUserId);
		final Activity login = agreeTerms(game);
		Activity event = next(login, com.melviren.palmplesdk.activity.WebViewActivity.class);
		click(event, "navi_btn_close");
		return game;
	}

	/** Agrees to the terms dialog that the login shows and opens the LoginActivity it starts. */
	public static Activity agreeTerms(final Activity game) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof TermsDialog;
			}
		});
		ShadowDialog.getLatestDialog().findViewById(game.getResources().getIdentifier("btn_agree", "id", game.getPackageName())).performClick();
		return Robolectric.buildActivity(LoginActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
	}

	/** Makes a member on the auth API stand-in the way a client does (Initialize, Join); returns the Join reply. */
	public static String join(String kakaoUserId, String nickname) throws Exception {
		String init = post("http://poafapi.sdkhost.example:20080/Initialize", "{\"MarketGameID\":\"MMD01AN\",\"MemberNo\":-1}");
		String ticket = init.replaceAll(".*\"SessionTicket\":\"([^\"]*)\".*", "$1");
		return post("https://poafapi.sdkhost.example:20443/Auth/Join", "{\"MarketGameID\":\"MMD01AN\",\"JoinType\":4,\"MemberID\":\"" + kakaoUserId
				+ "\",\"NickName\":\"" + nickname + "\",\"SessionTicket\":\"" + ticket + "\"}");
	}

	public static String post(String url, String json) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(json.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}

	/** What the game's engine was told (the engine stand-in logs each call under "JNILib"). */
	public static String engineCalls() {
		StringBuilder b = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JNILib")) b.append(item.msg).append('\n');
		return b.toString();
	}

	/** Waits until the engine was told something that contains the text. */
	public static boolean engineTold(final String text) throws Exception {
		return waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return engineCalls().contains(text);
			}
		});
	}

	/** Runs the main looper (and lets the loader threads work) until the condition holds, at most 10 s. */
	public static boolean waitFor(Callable<Boolean> condition) throws Exception {
		return waitFor(condition, 1500);
	}

	/** Runs the main looper (and lets the loader threads work) for at most the given number of 20 ms steps, until the condition holds. */
	public static boolean waitFor(Callable<Boolean> condition, int steps) throws Exception {
		return LooperWait.until(condition, steps * 20L);
	}
}
