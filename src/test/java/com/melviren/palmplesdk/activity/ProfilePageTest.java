/*
 * Drives the SDK profile screens end to end under Robolectric. Each test logs a member in through
 * the game's main activity, asks its manager to launch a UI screen by number, clicks views by
 * resource name through MelvirenRun, and checks what the SDK reports to the game engine. Clearing
 * the game's started-activity queue after login leaves only what the launch starts. Child results
 * are handed back by hand through receiveResult, and dialogs are answered through the latest
 * shadow dialog.
 */
package com.melviren.palmplesdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.MainActivity;
import com.melviren.palmplesdk.MelvirenRun;
import com.melviren.palmplesdk.util.PreferUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The profile page that the game opens, its tutorial overlay, today-talk, community links, menu, web pages and settings. */
@RunWith(AppTestRunner.class)
public class ProfilePageTest {
	/**
	 * Polls through MelvirenRun.waitFor until the activity reports isFinishing, and fails the test
	 * if waitFor gives up; it is used after the agree buttons instead of a direct isFinishing
	 * check.
	 */
	static void finished(final Activity a) throws Exception {
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		}));
	}

	/**
	 * Resolves a string resource by name at run time against the activity's own package, so the
	 * app's text can be compared without generated R fields; an unknown name gives id 0, and
	 * getString then throws.
	 */
	static String string(Activity a, String name) {
		return a.getString(a.getResources().getIdentifier(name, "string", a.getPackageName()));
	}

	/**
	 * Presses the positive button of the most recently shown AlertDialog, then runs the main
	 * looper so the click's posted work is done before the next step; two calls in a row answer
	 * two dialogs, each being the latest when pressed.
	 */
	static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@After
	public void close() {
		// Runs after every test, passed or failed, so screens opened by one test are not left
		// behind for the next.
		MelvirenRun.closeScreens();
	}

	@Test
	public void profileTutorialTodayTalkMenuWebAndNickname() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-prof");
		shadowOf(game).clearNextStartedActivities();
		((MainActivity) game).getMelvirenManager().launchUI(3);
		// Launch code 3 makes the game start the profile page, and the page starts its tutorial
		// overlay on top of itself, so the tutorial is read from the page's own queue.
		ProfilePageActivity page = MelvirenRun.next(game, ProfilePageActivity.class);

		BlackScreenActivity tutorial = MelvirenRun.next(page, BlackScreenActivity.class);
		MelvirenRun.click(tutorial, "black_screen_btn");
		// Dismissing the tutorial both closes it and sets the don't-look flag, read back here
		// through PreferUtil.
		assertTrue(tutorial.isFinishing() && PreferUtil.getDontLook(page));

		MelvirenRun.click(page, "btn_melviren");
		// The community button starts an intent whose data is the game's community address; only
		// the URI is checked, not the component.
		assertEquals("http://community.sdkhost.example/meetmydragons", shadowOf(page).getNextStartedActivity().getDataString());

		MelvirenRun.click(page, "ll_profile_todaytalk_input");
		// The intent is peeked, not taken, so MelvirenRun.next can still build the today-talk
		// screen from it, and the same intent is handed to receiveResult below to match the page's
		// request.
		Intent talkIntent = shadowOf(page).peekNextStartedActivity();
		TodayTalkActivity talk = MelvirenRun.next(page, TodayTalkActivity.class);
		((EditText) MelvirenRun.view(talk, "et_todaytalk_todaytalk")).setText("hello dragons");
		MelvirenRun.click(talk, "bt_todaytalk_agree");
		finished(talk);
		assertEquals(Activity.RESULT_OK, shadowOf(talk).getResultCode());
		// Robolectric does not deliver a finished child's result to its parent, so the page is fed
		// RESULT_OK by hand; it then holds the new status message in the static myDetailInfo.
		shadowOf(page).receiveResult(talkIntent, Activity.RESULT_OK, null);
		assertEquals("hello dragons", ProfilePageActivity.myDetailInfo.getStatusMessage());

		MelvirenRun.click(page, "iv_member_topbar_menu");
		MelvirenRun.click(page, "ll_menu_item_faq");
		ShadowLooper.idleMainLooper();
		WebView web = (WebView) MelvirenRun.view(page, "wb_web");
		// Clearing toasts first makes the null check below concern only this link.
		ShadowToast.reset();
		// An in-SDK palmpleui link is accepted without a toast, and the top bar title switching to
		// the rookie-guide text shows which page it opened.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "palmpleui://web/rookieguide");
		ShadowLooper.idleMainLooper();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(string(page, "rookieguide"), ((TextView) MelvirenRun.view(page, "tv_member_tobbar_title")).getText().toString());

		MelvirenRun.click(page, "iv_member_topbar_menu");
		MelvirenRun.click(page, "ll_menu_item_settings");
		ShadowLooper.idleMainLooper();
		MelvirenRun.click(page, "rl_setting_nickname");
		// The nickname row asks for confirmation first; the change-nickname screen starts only
		// after the positive button.
		confirm();
		Intent nickIntent = shadowOf(page).peekNextStartedActivity();
		ChangeNickNameActivity nick = MelvirenRun.next(page, ChangeNickNameActivity.class);
		EditText field = (EditText) MelvirenRun.view(nick, "et_changenick_nickname");
		// A one-character name is refused on the screen itself with the too-short notice, so no
		// result is returned yet.
		field.setText("a");
		MelvirenRun.click(nick, "bt_changenick_agree");
		assertEquals(string(nick, "nickname_short"), ((TextView) MelvirenRun.view(nick, "tv_changenick_notice")).getText().toString());
		field.setText("Renamed7");
		MelvirenRun.click(nick, "bt_changenick_agree");
		finished(nick);
		// The nickname screen's own result code and data are passed back, and the page forwards
		// the new name to the engine together with the member key given at login.
		shadowOf(page).receiveResult(nickIntent, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenNicknameChanged(k-prof, Renamed7)"));
	}

	@Test
	public void unregisterFromSettingsAfterTwoConfirmations() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-unreg");
		shadowOf(game).clearNextStartedActivities();
		((MainActivity) game).getMelvirenManager().launchUI(4);
		ProfilePageActivity page = MelvirenRun.next(game, ProfilePageActivity.class);
		// Launch code 4 opens the profile page where the settings rows are clicked without opening
		// the menu first.
		MelvirenRun.click(page, "rl_setting_unregister");
		confirm();
		// The second confirm presses the dialog that the first one opened; the unregister callback
		// comes only after both.
		confirm();
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenUnregister()"));
		MelvirenRun.join("k-unreg", "again");
		// Joining again with the same key after unregistering must not be answered with ReturnCode
		// 0.
		assertTrue("the member is gone", !MelvirenRun.join("k-unreg", "again").contains("\"ReturnCode\":0"));
	}

	@Test
	public void logoutFromSettings() throws Exception {
		Activity game = MelvirenRun.startLoggedIn("k-out");
		shadowOf(game).clearNextStartedActivities();
		((MainActivity) game).getMelvirenManager().launchUI(4);
		ProfilePageActivity page = MelvirenRun.next(game, ProfilePageActivity.class);
		// Logout asks for no confirmation: one click reports code 0 to the engine and finishes the
		// profile page.
		MelvirenRun.click(page, "btn_setting_logout");
		assertTrue(MelvirenRun.engineCalls(), MelvirenRun.engineTold("nativeOnMelvirenLogout(0, Success)"));
		assertTrue(page.isFinishing());
	}
}
