/*
 * Follows the SDK's login from the game's start, against the servers MelvirenRun starts: the terms
 * dialog, LoginActivity, the nickname dialog for a new member, the event WebViewActivity, and then
 * what the engine log under "JNILib" shows. The returning-member tests check that a changed Kakao
 * profile photo reaches both the engine and the member API, on the first login and on later
 * login() calls. The helpers wait on the main looper for the dialog or toast each step produces,
 * since the SDK's loaders answer asynchronously.
 */
package com.melviren.palmplesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.kakao.api.Kakao;
import com.melviren.palmplesdk.MelvirenRun;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.dialog.InputNickNameDialog;
import com.melviren.palmplesdk.dialog.TermsDialog;

import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** A new member's login from the game's start: terms, Kakao sign-in, Join through the nickname dialog, event page, login reported to the game. */
@RunWith(AppTestRunner.class)
public class LoginJobTest {
	/**
	 * The result of waitFor is ignored, so on timeout this returns whatever dialog is latest,
	 * which may be of another type.
	 */
	static Dialog waitDialog(final Class<?> type) throws Exception {
		MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(ShadowDialog.getLatestDialog());
			}
		});
		return ShadowDialog.getLatestDialog();
	}

	static String nickToast(Dialog d, String nick) throws Exception {
		// Clears earlier toasts so the wait below is met only by the toast from this confirm;
		// otherwise a previous toast would end it at once.
		ShadowToast.reset();
		((EditText) d.findViewById(id(d, "et_nickname"))).setText(nick);
		d.findViewById(id(d, "btn_confirm")).performClick();
		MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		return ShadowToast.getTextOfLatestToast();
	}

	static int id(Dialog d, String name) {
		// Resolves the id by name in the dialog context's package.
		return d.getContext().getResources().getIdentifier(name, "id", d.getContext().getPackageName());
	}

	static String string(Activity a, String name) {
		// Expected messages come from the string resources, so they keep matching if the wording
		// changes.
		return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
	}

	/** Starts the game for a member the auth stand-in holds, whose Kakao photo is now that URL; returns the LoginActivity's event page. */
	static Activity returningMember(String kakaoId, String photoUrl) throws Exception {
		// The server must be up before join posts to it.
		standin.StandInServer.start();
		// The nickname drops hyphens, e.g. "k-photo" becomes "nkphoto", which is the name the
		// tests look for in the engine calls.
		MelvirenRun.join(kakaoId, "n" + kakaoId.replace("-", ""));
		Activity game = MelvirenRun.startGame(kakaoId);
		// Replaces the account that startGame set, which had no photo, before the terms are
		// agreed, so the login sees the new photo.
		Kakao.setAccount(MelvirenRun.kakaoAccount(kakaoId, "kakaoNick").put("profile_image_url", photoUrl));
		return MelvirenRun.next(MelvirenRun.agreeTerms(game), WebViewActivity.class);
	}

	@Test
	public void returningMembersNewKakaoPhotoReachesTheGameAtLoginAndAutoLogin() throws Exception {
		MelvirenRun.click(returningMember("k-photo", "http://img.kakao.example/a.png"), "navi_btn_close");
		// The engine must get the joined nickname and the new photo; the full engine log is the
		// failure message.
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold(", nkphoto, http://img.kakao.example/a.png, "));
		Kakao.setAccount(MelvirenRun.kakaoAccount("k-photo", "kakaoNick").put("profile_image_url", "http://img.kakao.example/b.png"));
		// Logging in again on the running game, with another photo, must report the newer URL; the
		// event page has to be closed before the report.
		MelvirenSdk.getInstance().login(MainActivity.instance);
		MelvirenRun.click(MelvirenRun.next(MainActivity.instance, WebViewActivity.class), "navi_btn_close");
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold(", nkphoto, http://img.kakao.example/b.png, "));
	}

	@Test
	public void returningMembersNewKakaoPhotoReachesTheMemberApi() throws Exception {
		returningMember("k-upload", "http://img.kakao.example/u.png");
		// Re-posts with the current session ticket on every wait step until the member API returns
		// the new photo URL.
		assertTrue(MelvirenRun.waitFor(() -> MelvirenRun.post("https://poafapi.sdkhost.example:20443/Auth/GetUserDetailInfo",
				"{\"SessionTicket\":\"" + MelvirenSdkInternal.mSessionTicket + "\"}").contains("\"ProfileImgUrl\":\"http://img.kakao.example/u.png\"")));
	}

	@Test
	public void autoLoginUploadsTheNewKakaoPhotoOnEveryRestart() throws Exception {
		MelvirenRun.click(returningMember("k-auto", "http://img.kakao.example/a.png"), "navi_btn_close");
		// Four logins in a row, each with a new URL, and each must be uploaded.
		for (String name : new String[] { "c", "d", "e", "f" }) {
			final String url = "http://img.kakao.example/" + name + ".png";
			Kakao.setAccount(MelvirenRun.kakaoAccount("k-auto", "kakaoNick").put("profile_image_url", url));
			MelvirenSdk.getInstance().login(MainActivity.instance);
			MelvirenRun.click(MelvirenRun.next(MainActivity.instance, WebViewActivity.class), "navi_btn_close");
			assertTrue(url, MelvirenRun.waitFor(() -> MelvirenRun.post("https://poafapi.sdkhost.example:20443/Auth/GetUserDetailInfo",
					"{\"SessionTicket\":\"" + MelvirenSdkInternal.mSessionTicket + "\"}").contains("\"ProfileImgUrl\":\"" + url + "\"")));
		}
	}

	@Test
	public void newMemberJoinsThroughNicknameDialogAndLoginReachesTheGame() throws Exception {
		Activity game = MelvirenRun.startGame("k-login");
		JSONObject account = MelvirenRun.kakaoAccount("k-login", "kakaoNick");
		account.put("profile_image_url", "http://img.kakao.example/k-login.png");
		Kakao.setAccount(account);
		// A member named TakenNick must already exist so the duplicate check has a name to reject.
		MelvirenRun.join("k-taken", "TakenNick");

		Dialog terms = waitDialog(TermsDialog.class);
		terms.findViewById(id(terms, "btn_agree")).performClick();
		Intent login = shadowOf(game).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		Activity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();

		Dialog nick = waitDialog(InputNickNameDialog.class);
		// Empty, one-character, space-and-punctuation and taken nicknames each give their own
		// toast, checked in that order.
		assertEquals(string(game, "nickname_empty"), nickToast(nick, ""));
		assertEquals(string(game, "nickname_short"), nickToast(nick, "a"));
		assertEquals(string(game, "nickname_invalid_char"), nickToast(nick, "ab cd!"));
		assertEquals(string(game, "nickname_exits"), nickToast(nick, "TakenNick"));
		((EditText) nick.findViewById(id(nick, "et_nickname"))).setText("Newbie");
		// A valid nickname lets the Join go through.
		nick.findViewById(id(nick, "btn_confirm")).performClick();

		final Activity from = loginActivity;
		// After the Join, LoginActivity must start the event page.
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent next = shadowOf(from).peekNextStartedActivity();
				return next != null && next.getComponent().getClassName().equals(WebViewActivity.class.getName());
			}
		}));
		Intent event = shadowOf(loginActivity).getNextStartedActivity();
		// The event page URL ends with the event list for the game id, in the vertical layout.
		assertTrue(event.getStringExtra("EXTRA:webview_url"), event.getStringExtra("EXTRA:webview_url").endsWith("/event/list/MMD01AN/vert"));
		Activity page = Robolectric.buildActivity(WebViewActivity.class, event).setup().get();
		page.findViewById(page.getResources().getIdentifier("navi_btn_close", "id", page.getPackageName())).performClick();

		String reported = "";
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JNILib")) reported += item.msg + "\n";
		// The success report must carry the Kakao id, the chosen nickname and the Kakao photo URL.
		assertTrue(reported, reported.contains("nativeOnMelvirenLoginSuccess(") && reported.contains(", k-login, Newbie, http://img.kakao.example/k-login.png,"));
	}
}
