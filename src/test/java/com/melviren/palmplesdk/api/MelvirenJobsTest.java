/*
 * Runs each SDK job the game uses, from initialize through billing, session tickets, friend lists,
 * story posts and the heartbeat, against the test server, with the game started through
 * MelvirenRun. Callbacks append to the shared results list, and tests wait on its size through
 * resultCount because answers arrive off the test thread. Outcomes the SDK passes to the game
 * engine are checked as recorded native calls through engineTold. Paid billing and the server's
 * game notices are static switches, reset after each test so they do not carry over.
 */
package com.melviren.palmplesdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.kakao.api.Kakao;
import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.MelvirenRun;
import com.melviren.palmplesdk.activity.GooglePlayIAPActivity;
import com.melviren.palmplesdk.activity.KaKaoStoryActivity;
import com.melviren.palmplesdk.activity.TStoreIAPActivity;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;
import com.melviren.palmplesdk.model.auth.MyInfo;
import com.melviren.palmplesdk.services.util.IabHelper;
import com.melviren.palmplesdk.thread.HeartbeatService;
import com.melviren.palmplesdk.util.PreferUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.skplanet.dodo.IapPlugin;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The SDK's API jobs, each run from the game's start (MainActivity, MelvirenManager, MelvirenSdk). */
@RunWith(AppTestRunner.class)
public class MelvirenJobsTest {
	/**
	 * Callback outcomes as strings, in arrival order; tests read fixed indexes, so an extra
	 * callback would shift every later entry.
	 */
	final List<String> results = new ArrayList<String>();

	@After
	public void reset() {
		// Billing answers unpaid unless a test turns this on, so it is switched back off; notices
		// are cleared for the same reason.
		IabHelper.setPaid(false);
		standin.MelvirenApiService.clearNotices();
	}

	/**
	 * Returns whether at least n results arrived before MelvirenRun.waitFor gave up; callers
	 * assert on it.
	 */
	boolean resultCount(final int n) throws Exception {
		return MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return results.size() >= n;
			}
		});
	}

	@Test
	public void initializeReadsConfigSetsServersAndStartsHeartbeat() throws Exception {
		Activity game = MelvirenRun.startGame("k-init");
		assertTrue(MelvirenSdk.getInstance().isInitialized());
		// Initialization has loaded the game settings with the market game id, pointed the
		// initialize endpoint at the test host and obtained a session ticket.
		assertEquals("MMD01AN", MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID());
		assertEquals("http://poafapi.sdkhost.example:20080/Initialize", Define.SERVER_URL_INITIALIZE);
		assertNotNull(MelvirenSdkInternal.mSessionTicket);
		shadowOf(game.getApplication()).getNextStartedService(); // the push registration, asked for first
		// The heartbeat must be the second started service, after the push registration request.
		Intent heartbeat = shadowOf(game.getApplication()).getNextStartedService();
		assertEquals(HeartbeatService.class.getName(), heartbeat.getComponent().getClassName());
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() { // the login the game starts settles here, not in the next test
			public Boolean call() {
				return org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.melviren.palmplesdk.dialog.TermsDialog;
			}
		}));
	}

	@Test
	public void initializeFailureCarriesTheServedCode() throws Exception {
		standin.StandInServer.start();
		MelvirenSdk.getInstance().resetMelviren();
		Context app = RuntimeEnvironment.getApplication();
		// Preferences are seeded before the activity is built, since building runs the game's
		// start: a token pair in the auth preference file and a saved member 987654 holding an
		// auto-login ticket.
		app.getSharedPreferences("melviren.kakao.auth.pref.key", Context.MODE_PRIVATE).edit().putString("access_token", "a").putString("refresh_token", "r").commit();
		MyInfo gone = new MyInfo(987654, "gone", "");
		gone.setAutoLoginTicket("ALT-stale");
		PreferUtil.setMyInfo(app, gone);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The game logs the failure under its tag with -1 in the prefix, and the code
				// served by the server appears in the same message in parentheses, here 10100.
				return logged("FAILED to melviren SDK initialization:-1:") != null;
			}
		}));
		assertTrue(logged("FAILED"), logged("FAILED").contains("(10100)"));
		// A failed initialize must leave the init flag false.
		assertTrue(!MelvirenSdk.getInstance().isInitialized());
	}

	/**
	 * Returns the first message logged under the game's tag containing the text, or null; all logs
	 * of the current test are searched, so earlier messages also match.
	 */
	static String logged(String part) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(MainActivity.TAG)) {
			if (item.msg.contains(part)) return item.msg;
		}
		return null;
	}

	@Test
	public void unregisterReachesTheGameAndTheMemberIsGone() throws Exception {
		MelvirenRun.startLoggedIn("k-bye");
		MelvirenSdk.getInstance().unregisterMelviren();
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenUnregister()"));
		// After unregistering, joining again with the same key is answered with return code 10127.
		assertTrue(MelvirenRun.join("k-bye", "Again1").contains("\"ReturnCode\":10127"));
	}

	@Test
	public void logoutReachesTheGame() throws Exception {
		MelvirenRun.startLoggedIn("k-logout");
		MelvirenSdk.getInstance().logoutMelviren();
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenLogout(0, Success)"));
	}

	@Test
	public void itemInfoIssueOrderAndConfirmOrder() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-bill");
		final MelvirenSdk sdk = MelvirenSdk.getInstance();
		sdk.getItemInfo(game, "gem_10", new MelvirenSdk.OnItemInfoCallback() {
			public void onFail(int code, String message) {
				results.add("fail " + code);
			}

			public void onSuccess(int code, String message, String price, int priceCash, String itemType, String gameId, String itemId, String marketItemId, int priceTier) {
				results.add(price + " " + marketItemId);
			}
		});
		assertTrue(resultCount(1));
		// The item lookup answers with price 1100 and the market item id, joined into one string
		// for comparison.
		assertEquals("1100 com.syverio.meetmydragons_dangle.gem_10", results.get(0));
		MelvirenSdk.OnIssuOrderCallback issued = new MelvirenSdk.OnIssuOrderCallback() {
			public void onFail(int code, String message) {
				results.add("fail " + code);
			}

			public void onSuccess(int code, String message, String orderId) {
				results.add(orderId);
			}
		};
		sdk.getIssuOrder("com.syverio.meetmydragons_dangle.gem_10", "999", issued);
		assertTrue(resultCount(2));
		// An order at price 999 instead of the item's 1100 is refused with 31112.
		assertEquals("fail 31112", results.get(1));
		sdk.getIssuOrder("com.syverio.meetmydragons_dangle.gem_10", "1100", issued);
		assertTrue(resultCount(3));
		String orderId = results.get(2);
		sdk.getOrderConfirm(orderId, "GPA.1", "token1");
		// Confirming a real order id whose receipt billing never completed reports 31002 with that
		// id to the engine, and the server does not mark it confirmed.
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenPurchase(31002, Purchase not completed, " + orderId + ")"));
		assertFalse("a receipt no billing stand-in completed", standin.MelvirenApiService.isConfirmed(orderId));
		sdk.getOrderConfirm("MO-forged", "GPA.2", "token2");
		// An order id the server never issued is reported with 31110.
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenPurchase(31110, Unknown OrderID, MO-forged)"));
	}

	@Test
	public void purchaseAnswersUnpaidUntilTheTestPays() throws Exception {
		final Activity game = MelvirenRun.startLoggedIn("k-buy");
		MelvirenSdk.getInstance().purchase(game, "gem_60");
		Intent buy = shadowOf(game).getNextStartedActivity();
		assertEquals(GooglePlayIAPActivity.class.getName(), buy.getComponent().getClassName());
		// Unpaid, purchase starts GooglePlayIAPActivity, built here from that same intent; only
		// the 31001 code prefix of the engine call is matched.
		Robolectric.buildActivity(GooglePlayIAPActivity.class, buy).setup();
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenPurchase(31001"));

		IabHelper.setPaid(true);
		MelvirenSdk.getInstance().purchase(game, "gem_60");
		Robolectric.buildActivity(GooglePlayIAPActivity.class, shadowOf(game).getNextStartedActivity()).setup();
		// Once paid, the same purchase reports success with an order id starting MO.
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenPurchase(0, Success, MO"));
		String told = MelvirenRun.engineCalls();
		// The order id is cut from the last recorded call: it starts 9 characters after the last
		// "Success, " and ends before the last ")"; for "(0, Success, MO123)" that gives "MO123".
		String orderId = told.substring(told.lastIndexOf("Success, ") + 9, told.lastIndexOf(')'));
		assertTrue(orderId, standin.MelvirenApiService.isConfirmed(orderId));
	}

	@Test
	public void tStorePurchaseAnswersUnpaidUntilTheTestPays() throws Exception {
		final Activity game = MelvirenRun.startLoggedIn("k-tstore");
		// Market type 1 routes purchase through TStoreIAPActivity; the finally block restores type
		// 0 and unpaid, since both are static and would leak into later tests.
		Define.MELVIREN_MARKET_TYPE = 1;
		try {
			MelvirenSdk.getInstance().purchase(game, "gem_130");
			MelvirenRun.next(game, TStoreIAPActivity.class);
			// The unpaid answer on this route is 9999, not 31001.
			assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenPurchase(9999"));
			IapPlugin.setPaid(true);
			MelvirenSdk.getInstance().purchase(game, "gem_130");
			MelvirenRun.next(game, TStoreIAPActivity.class);
			assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenPurchase(0, Success, MO"));
		} finally {
			Define.MELVIREN_MARKET_TYPE = 0;
			IapPlugin.setPaid(false);
		}
	}

	@Test
	public void secureSessionTicket() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-sst");
		MelvirenSdk.getInstance().getSecureSessionTicket(game, new MelvirenSdk.OnSecureSessionTicketCallback() {
			public void onFail(int code, String message) {
				results.add("fail " + code);
			}

			public void onSuccess(int code, String message, String ticket) {
				results.add(ticket);
			}
		});
		assertTrue(resultCount(1));
		// The ticket is recognised by its SST- prefix, and the message shows the full value on
		// failure.
		assertTrue(results.get(0), results.get(0).startsWith("SST-"));
	}

	@Test
	public void kakaoStoryMessageAndFriends() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-story");
		MelvirenSdk sdk = MelvirenSdk.getInstance();
		sdk.getGameFriendsList(new MelvirenSdk.OnFriendsListCallback() {
			public void onFriendsList(ArrayList<KakaoFriendInfo> friends, Define.FriendCode code, int limit) {
				for (KakaoFriendInfo f : friends) results.add(f.getKakaoUserId());
			}
		}, Define.FriendCode.Total);
		// The friend list is compared right after the call without waiting, so its callback has
		// already run; Total gives both friends of this member.
		assertEquals("[k-storyf, k-storyo]", results.toString());

		sdk.sendKakaoMessage(game, "k-storyf", "hello", new MelvirenSdk.OnKakaoSendMessageCallback() {
			public void onFail(int httpStatus, int kakaoStatus) {
				results.add("fail " + kakaoStatus);
			}

			public void onSuccess(int httpStatus, int kakaoStatus) {
				results.add("sent " + kakaoStatus);
			}
		});
		assertTrue(resultCount(3));
		// The send answer is the third entry, after the two friends, and status 0 means sent.
		assertEquals("sent 0", results.get(2));

		sdk.postKakaoStory(game, game, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), "my dragon");
		Intent story = shadowOf(game).getNextStartedActivity();
		assertEquals(KaKaoStoryActivity.class.getName(), story.getComponent().getClassName());
		KaKaoStoryActivity page = Robolectric.buildActivity(KaKaoStoryActivity.class, story).setup().get();
		ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		// Pressing the third child of the story form posts; success with status 0 reaches the
		// engine, and the text becomes the newest post.
		form.getChildAt(2).performClick();
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenKakaoStory(true, 0,"));
		assertEquals("my dragon", Kakao.getPosts().get(Kakao.getPosts().size() - 1).optString("content"));
	}

	@Test
	public void heartbeatRefreshesTicketRetriesSavedConfirmAndHandsOnGameNotice() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-beat");
		MelvirenSdk sdk = MelvirenSdk.getInstance();
		sdk.getIssuOrder("com.syverio.meetmydragons_dangle.gem_10", "1100", new MelvirenSdk.OnIssuOrderCallback() {
			public void onFail(int code, String message) {
				results.add("fail " + code);
			}

			public void onSuccess(int code, String message, String orderId) {
				results.add(orderId);
			}
		});
		assertTrue(resultCount(1));
		String orderId = results.get(0);
		IabHelper.setPaid(true);
		IabHelper iab = new IabHelper(game, "key");
		// A paid purchase is made directly through IabHelper, and its confirm is only saved in
		// preferences, so the confirmation checked at the end is left to the heartbeat's retry.
		iab.startSetup(r -> iab.launchPurchaseFlow(game, "com.syverio.meetmydragons_dangle.gem_10", 9,
				(r2, p) -> {
					PreferUtil.addKeyOrderConfirm(game, orderId, p.getOrderId(), p.getToken()); // its confirm failed, as the app saves it
					iab.consumeAsync(p, (p2, r3) -> { });
				}));
		// Runs the posted setup and purchase callbacks so the confirm is saved before the
		// heartbeat starts.
		ShadowLooper.idleMainLooper();
		standin.MelvirenApiService.setGameNotice("dragon festival");

		sdk.setHeartbeatTime(2);
		// The interval is set to 2 s, then the service is created and started by hand as the
		// system would.
		Robolectric.buildService(HeartbeatService.class, new Intent(game, HeartbeatService.class)).create().startCommand(0, 1);
		// The ticket before any heartbeat, used later to tell whether one refreshed it.
		String ticket = MelvirenSdkInternal.mSessionTicket;
		// * ticks every 2 s: the first while the start request is pending, the next one only clears "first"
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// A condition that never holds just gives background work the given span, 20 here, before
		// the check.
		MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return false;
			}
		}, 20);
		assertEquals("no heartbeat before its interval", ticket, MelvirenSdkInternal.mSessionTicket);
		// One more second reaches the heartbeat that does the work: it refreshes the ticket,
		// retries the saved confirm, which the engine hears as success for the issued order, and
		// hands on the game notice, shown as a toast.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "dragon festival".equals(ShadowToast.getTextOfLatestToast());
			}
		}, 200);
		assertEquals("the game shows the notice", "dragon festival", ShadowToast.getTextOfLatestToast());
		assertTrue(!ticket.equals(MelvirenSdkInternal.mSessionTicket));
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenPurchase(0, Success, " + orderId + ")"));
		assertTrue(standin.MelvirenApiService.isConfirmed(orderId));
	}
}
