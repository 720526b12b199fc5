/*
 * Tests the game's start and the numeric messages sent through JavaInterfaceNdk. Each test starts
 * MainActivity through GameRun.start, which waits until the config has arrived. The checks cover
 * the loading overlay and surface view after start, the config values, removing the overlay,
 * clearing keep-screen-on, finishing on message 9999, and the exit dialog behind the back key.
 * Engine calls are read from the log through GameRun.jni.
 */
package com.dravonor.meetmydragons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravonor.melviren.MelvirenManager;
import com.dravonor.ndk.JavaInterfaceNdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class GameStartTest {
	@Test
	public void startShowsTheLoadingGameAndFetchesTheConfig() throws Exception {
		MainActivity a = GameRun.start();
		assertTrue(a.overlayView.isShown());
		// The loading text is expected as child 3 of the overlay, so reordering the overlay's
		// children breaks this check.
		assertEquals("로딩 중…", ((TextView) ((ViewGroup) a.overlayView).getChildAt(3)).getText().toString());
		assertNotNull(a.gameView.surfaceView.getParent());
		assertTrue(GameRun.jni().contains("nativeResume()"));
		assertEquals("https://platform.mmd.example/userinfo", JavaInterfaceNdk.melvirenGetConfigInfo("PLATFORM_SERVER_IP_HTTPS"));
		assertEquals("7", a.getMelvirenManager().getConfigValue("PATCH_VERSION"));
	}

	@Test
	public void configAskedBeforeItIsInIsEmptyAndFetched() throws Exception {
		MainActivity a = GameRun.start();
		// A manager made after start has not fetched its own config yet, so it answers with the
		// empty string. waitFor then runs the looper until its own fetch fills the value in.
		MelvirenManager fresh = new MelvirenManager(a);
		assertEquals("", fresh.getConfigValue("SERVER_IP_HTTP"));
		GameRun.waitFor(() -> "http://game.mmd.example/".equals(fresh.getConfigValue("SERVER_IP_HTTP")));
	}

	@Test
	public void engineMessagesRemoveTheOverlayLetTheScreenOffAndExit() throws Exception {
		MainActivity a = GameRun.start();
		// Message 1000 must remove the overlay and leave a thread named "game thread" running. The
		// 100 ms settle lets the main looper handle the message before the checks.
		JavaInterfaceNdk.message(1000, 0, 0);
		GameRun.settle(100);
		assertNull(a.overlayView);
		assertTrue(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("game thread")));
		a.gameView.setThreadRun(false);
		// Message 2001 must clear FLAG_KEEP_SCREEN_ON from the window. Message 9999 must finish
		// the activity and then lead to nativeExitForce.
		JavaInterfaceNdk.message(2001, 0, 0);
		GameRun.settle(100);
		assertEquals(0, a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		JavaInterfaceNdk.message(9999, 0, 0);
		GameRun.settle(100);
		assertTrue(a.isFinishing());
		GameRun.waitForJni("nativeExitForce()");
	}

	@Test
	public void backKeyAsksAndTheExitDialogsButtonExits() throws Exception {
		MainActivity a = GameRun.start();
		// The back key must only ask. The activity stays unfinished until the dialog's positive
		// button is clicked, which then ends in nativeExitForce, as message 9999 does.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("게임을 종료하시겠습니까?", shadowOf(d).getMessage().toString());
		assertFalse(a.isFinishing());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		GameRun.settle(100);
		assertTrue(a.isFinishing());
		GameRun.waitForJni("nativeExitForce()");
	}
}
