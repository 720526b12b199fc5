/*
 * Prepares notices, an update, a ban or a lost network on the SDK servers or the connectivity
 * shadow, starts the game, and checks which panel NoticeActivity shows and what each button starts
 * or reports to the engine. Several of these screens end the login, which shows in the engine log
 * as nativeHandlePlatformLoginError(-1).
 */
package com.melviren.palmplesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.melviren.palmplesdk.MelvirenRun;
import com.melviren.palmplesdk.dialog.TermsDialog;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The notice, update, Wi-Fi, network-error and ban screens that the login meets, each with its buttons. */
@RunWith(AppTestRunner.class)
public class NoticeScreensTest {
	@After
	public void clear() {
		// Removes the notices a test added so the next test starts without them.
		standin.MelvirenApiService.clearNotices();
	}

	static String text(Activity a, String id) {
		return ((TextView) MelvirenRun.view(a, id)).getText().toString();
	}

	/**
	 * Visibility must be exactly VISIBLE; INVISIBLE and GONE both count as not shown.
	 */
	static boolean shown(Activity a, String id) {
		return MelvirenRun.view(a, id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void noticesBeforeAndAfterMaintenance() throws Exception {
		standin.MelvirenApiService.addNotice(1, "점검 안내", "02:00-04:00", "http://sdkwebapi.sdkhost.example:20080/notice/MMD01");
		Activity game = MelvirenRun.startGame("k-notice");
		NoticeActivity notice = MelvirenRun.next(game, NoticeActivity.class);
		assertTrue(shown(notice, "ll_notice"));
		assertEquals("점검 안내", text(notice, "tv_notice_title"));
		MelvirenRun.click(notice, "bt_notice_notice");
		// The notice button opens the notice's URL as intent data.
		assertEquals("http://sdkwebapi.sdkhost.example:20080/notice/MMD01", shadowOf(notice).getNextStartedActivity().getDataString());
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeHandlePlatformLoginError(-1)"));

		// Cleared first so the next login meets only the new notice.
		standin.MelvirenApiService.clearNotices();
		standin.MelvirenApiService.addNotice(3, "점검 완료", "thanks", "http://sdkwebapi.sdkhost.example:20080/notice/MMD01");
		// A new login asks for notices again.
		com.melviren.palmplesdk.api.MelvirenSdk.getInstance().login(game);
		notice = MelvirenRun.next(game, NoticeActivity.class);
		assertTrue(shown(notice, "ll_notice"));
		assertEquals("점검 완료", text(notice, "tv_notice_title"));
	}

	@Test
	public void updateWithItsWifiWarningAndCancel() throws Exception {
		standin.MelvirenApiService.setUpdate("2.0", 1, "market://details?id=com.syverio.meetmydragons_dangle");
		Activity game = MelvirenRun.startGame("k-update");
		// Only peeked, not consumed, so the same intent can build a second screen below for the
		// cancel path.
		Intent shown = shadowOf(game).peekNextStartedActivity();
		NoticeActivity update = MelvirenRun.next(game, NoticeActivity.class);
		assertTrue(shown(update, "ll_update") && shown(update, "ll_update_two"));
		MelvirenRun.click(update, "bt_update_update");
		assertTrue("on a mobile network the Wi-Fi warning comes first", shown(update, "ll_wifi"));
		MelvirenRun.click(update, "bt_wifi_update");
		// Confirming the Wi-Fi warning opens the market URL.
		assertEquals("market://details?id=com.syverio.meetmydragons_dangle", shadowOf(update).getNextStartedActivity().getDataString());

		// A fresh screen from the saved intent tests the cancel path apart from the first.
		update = Robolectric.buildActivity(NoticeActivity.class, shown).setup().get();
		MelvirenRun.click(update, "bt_update_update");
		// Cancelling the Wi-Fi warning returns to the update panel.
		MelvirenRun.click(update, "bt_wifi_cancel");
		assertTrue(shown(update, "ll_update"));
		MelvirenRun.click(update, "bt_update_cancel");
		// The login continues to the terms dialog after the update is skipped.
		assertTrue("the optional update is skipped and the login goes on", MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof TermsDialog;
			}
		}));
	}

	@Test
	public void banScreen() throws Exception {
		// The member has to exist before it can be banned.
		MelvirenRun.join("k-ban", "Banned1");
		standin.MelvirenApiService.ban("k-ban", "abuse", "7 days");
		Activity game = MelvirenRun.startGame("k-ban");
		Activity login = MelvirenRun.agreeTerms(game);
		// Waits for a start on the application, one of the two places next() looks for the ban
		// screen.
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
			}
		}));
		NoticeActivity ban = MelvirenRun.next(login, NoticeActivity.class);
		assertTrue(shown(ban, "ll_ban_member"));
		assertEquals("abuse", text(ban, "tv_ban_member_reason"));
		assertEquals("7 days", text(ban, "tv_ban_member_duration"));
		NoticeActivity noEnd = Robolectric.buildActivity(NoticeActivity.class,
				new Intent(ban.getIntent()).putExtra("EXTRA:notice_message", "Banned member|abuse|")).setup().get();
		assertEquals("", text(noEnd, "tv_ban_member_duration"));
		MelvirenRun.click(ban, "bt_ban_member_ok");
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeHandlePlatformLoginError(-1)"));
	}

	@Test
	public void networkErrorScreen() throws Exception {
		standin.StandInServer.start();
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the SDK's start meets the network-error screen.
		shadowOf(cm).setActiveNetworkInfo(null);
		// Resets the SDK so it initializes again under the offline state.
		com.melviren.palmplesdk.api.MelvirenSdk.getInstance().resetMelviren();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Built directly, without startGame's wait for initialization.
		Activity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
		NoticeActivity noise = MelvirenRun.next(offline, NoticeActivity.class);
		assertTrue(shown(noise, "ll_network_noise"));
		// The reset button ends the login with the error report.
		MelvirenRun.click(noise, "bt_network_reset");
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeHandlePlatformLoginError(-1)"));
	}
}
