/*
 * Drives JavaInterfaceNdk's calls through a started game and MelvirenManager, and checks what
 * comes back: logged engine calls (GameRun.jni), started activities, dialogs, toasts and log
 * lines. Platform login tests start the game plainly and create players by nickname. SDK feature
 * tests start it through MelvirenRun.startLoggedIn with a member id. Nicknames get a
 * System.nanoTime suffix so that players created earlier on the shared server do not collide.
 * Waits run the main looper in real time because answers come from threads and the server.
 */
package com.dravonor.melviren;

import static com.dravonor.meetmydragons.GameRun.jni;
import static com.dravonor.meetmydragons.GameRun.settle;
import static com.dravonor.meetmydragons.GameRun.waitFor;
import static com.dravonor.meetmydragons.GameRun.waitForJni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.GameRun;
import com.dravonor.meetmydragons.MainActivity;
import com.dravonor.ndk.JavaInterfaceNdk;
import com.melviren.palmplesdk.MelvirenRun;
import com.melviren.palmplesdk.activity.GooglePlayIAPActivity;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.notifier.ChangeUserInfoNotifier;
import com.melviren.palmplesdk.api.notifier.LogoutNotifier;
import com.melviren.palmplesdk.api.notifier.UnregisterNotifier;
import com.syverio.sdk.userinfo.UserInfoManager;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The engine's melviren* calls, run from the started game through MelvirenManager to the engine stand-in. */
@RunWith(AppTestRunner.class)
public class MelvirenManagerTest {
	/**
	 * Counts logged engine calls that start with the prefix. This lets a test wait for a second
	 * occurrence, since waitForJni returns as soon as it finds the first match.
	 */
	private static int count(String prefix) {
		return (int) jni().stream().filter(c -> c.startsWith(prefix)).count();
	}

	/** A new device: login finds no user, the nickname the player gives gets a new oid. Returns the success call. */
	private static String newPlayer(String nick) {
		// On a fresh device the first login ends in error -1000. Only after a nickname is set does
		// the second login succeed with a new oid, and the first logged success call is returned.
		JavaInterfaceNdk.melvirenProcessLogin();
		waitForJni("nativeHandlePlatformLoginError(-1000)");
		JavaInterfaceNdk.melvirenSetNickName(nick);
		JavaInterfaceNdk.melvirenProcessLogin();
		return waitForJni("nativeOnMelvirenLoginSuccess(");
	}

	/** Starts the game signed in to the Melviren SDK (a member the auth stand-in holds), past its event page. */
	private static Activity melvirenLogin(String kakaoId) throws Exception {
		// Drains every activity the login started, so later getNextStartedActivity calls see only
		// what the test itself triggers.
		Activity game = MelvirenRun.startLoggedIn(kakaoId);
		while (shadowOf(game).getNextStartedActivity() != null) {
			// the SDK's event page after login: not what the tests look at
		}
		return game;
	}

	@Test
	public void platformLoginGivesANewPlayerAnOidAndLogsTheAccountInLater() throws Exception {
		MainActivity a = GameRun.start();
		// nanoTime modulo one million adds up to six digits, for example dragon482913, so repeated
		// runs against the same server rarely reuse a nickname.
		String nick = "dragon" + System.nanoTime() % 1000000;
		String ok = newPlayer(nick);
		assertTrue(ok, ok.matches("nativeOnMelvirenLoginSuccess\\(\\d+, .*, " + nick + ", .*"));
		// The login id is stored in the com.syverio.mmd preferences with type RAND. The second
		// manager below logs in without a nickname and must reach the same account.
		assertEquals(UserInfoManager.getInstance().getLoginId(), a.getSharedPreferences("com.syverio.mmd", 0).getString("loginId", null));
		assertEquals("RAND", a.getSharedPreferences("com.syverio.mmd", 0).getString("loginIdType", null));

		MelvirenManager next = new MelvirenManager(a);
		waitFor(() -> !"".equals(next.getConfigValue("CSV_VERSION")));
		next.login();
		// Waiting for a second success, then comparing the last one with the first, shows that the
		// stored id leads back to the same oid and nickname.
		waitFor(() -> count("nativeOnMelvirenLoginSuccess(") == 2);
		assertEquals(ok, jni().stream().filter(c -> c.startsWith("nativeOnMelvirenLoginSuccess(")).reduce((x, y) -> y).get());
	}

	@Test
	public void platformLoginHandsTheEngineTheLoginIdAndNoKakaoValuesWhenNoneSignedIn() throws Exception {
		MainActivity a = (MainActivity) MelvirenRun.startGame(null);
		waitFor(() -> !"".equals(a.getMelvirenManager().getConfigValue("CSV_VERSION")));
		String nick = "id" + System.nanoTime() % 1000000, ok = newPlayer(nick);
		// With no SDK member signed in, the success call must end with the login id, the nickname
		// and two empty trailing values.
		assertTrue(ok, ok.endsWith(", " + UserInfoManager.getInstance().getLoginId() + ", " + nick + ", , )"));
	}

	@Test
	public void newPlayersNicknameWithAnAmpersandIsRegisteredWhole() throws Exception {
		GameRun.start();
		// An ampersand would split a form-encoded value if sent unescaped. Checking that the whole
		// nickname comes back catches that.
		String nick = "Sky&Fire" + System.nanoTime() % 1000000;
		assertTrue(newPlayer(nick).contains(", " + nick + ", "));
	}

	@Test
	public void takenNicknameMissingPlatformAddressAndUnreachablePlatformAreLoginErrors() throws Exception {
		MainActivity a = GameRun.start();
		String nick = "taken" + System.nanoTime() % 1000000;
		newPlayer(nick);
		MelvirenManager other = new MelvirenManager(a);
		other.setNickName(nick);
		// The three logins must end in -1002, -1001 and a second -1001 in that order. The last is
		// counted because waitForJni would return the earlier -1001 at once.
		other.login();
		waitForJni("nativeHandlePlatformLoginError(-1002)");
		waitFor(() -> !"".equals(other.getConfigValue("CSV_VERSION")));
		other.login();
		waitForJni("nativeHandlePlatformLoginError(-1001)");

		String config = new String(java.nio.file.Files.readAllBytes(new File("stubs/data/game-sdkconfig.json").toPath()), "UTF-8");
		// The config is fed in again with the platform address pointing at a loopback port where
		// the test expects no server, so the login fails on connection. The new nickname keeps it
		// from failing as taken instead.
		other.onConfigResponse(config.replace("https://platform.mmd.example", "http://127.0.0.1:9"));
		other.setNickName(nick + "x");
		other.login();
		waitFor(() -> count("nativeHandlePlatformLoginError(-1001)") == 2);
	}

	@Test
	public void switchUserShowsTheAccountsAndASwitchReachesTheEngine() throws Exception {
		MainActivity a = GameRun.start();
		String nick = "switch" + System.nanoTime() % 1000000;
		newPlayer(nick);
		MelvirenManager next = new MelvirenManager(a);
		waitFor(() -> !"".equals(next.getConfigValue("CSV_VERSION")));
		next.login();
		waitFor(() -> count("nativeOnMelvirenLoginSuccess(") == 2);
		// Argument 1 shows the account list and 0 closes it. The list's first entry is the
		// nickname registered above, and clicking it must send nativeSwitchUser with that name.
		JavaInterfaceNdk.melvirenSwitchUser(1);
		settle(100);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(d.isShowing());
		assertEquals(nick, d.getListView().getAdapter().getItem(0));
		JavaInterfaceNdk.melvirenSwitchUser(0);
		settle(100);
		assertFalse(d.isShowing());
		JavaInterfaceNdk.melvirenSwitchUser(1);
		settle(100);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("nativeSwitchUser(" + nick + ")", waitForJni("nativeSwitchUser("));
	}

	@Test
	public void itemInfoRequestsInARowEachReachTheEngineAndAFailureDoesNotStallTheNext() throws Exception {
		melvirenLogin("k-items");
		// Three requests go out without waiting in between, and the unknown item must fail with a
		// toast without holding up the third. Waiting for the 5500 answer first shows that the
		// requests move on. The last value of each answer is its request number: 1, or 3.
		JavaInterfaceNdk.melvirenGetItemInfo(1, "gem_10");
		JavaInterfaceNdk.melvirenGetItemInfo(2, "no_such_item");
		JavaInterfaceNdk.melvirenGetItemInfo(3, "gem_60");
		waitForJni("nativeOnMelvirenItemInfo(5500");
		assertEquals("nativeOnMelvirenItemInfo(1100, 1100, consumable, MMD01, gem_10, com.syverio.meetmydragons_dangle.gem_10, 1, 1)",
				waitForJni("nativeOnMelvirenItemInfo(1100"));
		assertTrue(waitForJni("nativeOnMelvirenItemInfo(5500").endsWith(", 3)"));
		assertTrue(ShadowToast.shownToastCount() >= 1);
	}

	@Test
	public void purchaseStartsTheMarketActivityAndTheUnpaidResultReachesTheEngine() throws Exception {
		Activity game = melvirenLogin("k-buyer");
		// The purchase opens the market activity. Running it here with no completed payment must
		// produce a result whose first value is not 0.
		JavaInterfaceNdk.melvirenPurchase("gem_10");
		settle(100);
		Intent market = shadowOf(game).getNextStartedActivity();
		assertEquals(GooglePlayIAPActivity.class.getName(), market.getComponent().getClassName());
		Robolectric.buildActivity(GooglePlayIAPActivity.class, market).setup();
		String r = waitForJni("nativeOnMelvirenPurchase(");
		assertFalse(r, r.startsWith("nativeOnMelvirenPurchase(0,"));
	}

	@Test
	public void kakaoStoryPostReachesTheEngine() throws Exception {
		Activity game = melvirenLogin("k-story");
		// An 8x8 PNG in the cache dir is enough to give the post a real image path.
		File image = new File(game.getCacheDir(), "story.png");
		try (FileOutputStream out = new FileOutputStream(image)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		JavaInterfaceNdk.melvirenPostKakaoStory("My dragon hatched!", image.getPath());
		settle(100);
		Intent story = shadowOf(game).getNextStartedActivity();
		// The post page is built from the captured intent and its button labelled Post is clicked.
		// The engine must then get a call whose first value is true.
		Activity post = Robolectric.buildActivity(Class.forName(story.getComponent().getClassName()).asSubclass(Activity.class), story).setup().get();
		java.util.ArrayList<android.view.View> button = new java.util.ArrayList<android.view.View>();
		post.getWindow().getDecorView().findViewsWithText(button, "Post", android.view.View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		assertTrue(waitForJni("nativeOnMelvirenKakaoStory(").startsWith("nativeOnMelvirenKakaoStory(true, "));
	}

	@Test
	public void kakaoMessageAndFriendsListReachTheirCallbacks() throws Exception {
		melvirenLogin("k-friends");
		// The message result and the friend list are checked as lines under MainActivity.TAG, not
		// as engine calls: one line starting "Kakao message sent:200" and one ending
		// "GameFriends:1".
		JavaInterfaceNdk.melvirenSendKakaoMessage("come play", "k-friendsf");
		JavaInterfaceNdk.melvirenGetGameFriendsList(10);
		waitFor(() -> ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("MelvirenManager: Kakao message")));
		assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.startsWith("MelvirenManager: Kakao message sent:200")));
		assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.equals("MelvirenManager: friends list GameFriends:1")));
	}

	@Test
	public void launchUiOpensThePageItsIdNamesAndABadIdOpensNothing() throws Exception {
		Activity game = melvirenLogin("k-pages");
		// Id 8 is past the eight page ids 0 to 7, so no activity may start.
		JavaInterfaceNdk.melvirenLaunchUI(8);
		settle(100);
		assertNull(shadowOf(game).getNextStartedActivity());
		String[] pages = {"ProfilePageActivity", "ProfilePageActivity", "WebViewActivity", "ProfilePageActivity",
				"ProfilePageActivity", "WebViewActivity", "PopupNoticeDialog", "CrossPromotionDialog"};
		String w = "EXTRA:profile_display_web ";
		String[] shows = {w + Define.URL_FAQ, w + Define.URL_GAMENEWS, "null " + Define.URL_EVENT,
				"EXTRA:profile_display_profile null", "EXTRA:profile_display_setting null", "null " + Define.URL_ROOKIEGUIDE};
		// Ids 6 and 7 open dialogs, which are checked only by class name. The others start
		// activities whose two extras are compared with shows; for example, id 2 has a null
		// display extra and the event URL.
		for (int id = 0; id < 8; id++) {
			JavaInterfaceNdk.melvirenLaunchUI(id);
			String page = pages[id];
			// peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below
			// takes the same one. page is a per-iteration local so the lambda can capture it.
			waitFor(() -> page.endsWith("Dialog") ? ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.getClass().getSimpleName().equals(page))
					: shadowOf(game).peekNextStartedActivity() != null);
			if (!page.endsWith("Dialog")) {
				Intent i = shadowOf(game).getNextStartedActivity();
				assertEquals(id + " " + MelvirenManager.uiPaths[id], page, i.getComponent().getShortClassName().replaceAll(".*\\.", ""));
				assertEquals(shows[id], i.getStringExtra("EXTRA:profile_display") + " " + i.getStringExtra("EXTRA:webview_url"));
			}
		}
	}

	@Test
	public void logoutUnregisterAndNicknameChangeInTheSdkReachTheEngine() throws Exception {
		GameRun.start();
		// The SDK's notifiers are called directly, without any login, and each must be relayed as
		// an engine call. The nickname change arrives with null first and the new name second.
		LogoutNotifier.notifyLogoutObservers(0, "bye");
		UnregisterNotifier.notifyUnregisterObservers(0, "gone");
		ChangeUserInfoNotifier.notifyChangeUserInfoObservers("NewNick", null);
		assertTrue(jni().containsAll(java.util.Arrays.asList("nativeOnMelvirenLogout(0, bye)", "nativeOnMelvirenUnregister()",
				"nativeOnMelvirenNicknameChanged(null, NewNick)")));
	}
}
