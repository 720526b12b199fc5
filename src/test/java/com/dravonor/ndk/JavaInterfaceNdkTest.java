/*
 * Drives the static JavaInterfaceNdk entry points that the engine calls, each on a game started by
 * GameRun.start(), and checks the Android side effect through Robolectric shadows or through the
 * engine-bound calls that jni() records. Work handed to the main looper or another thread lands
 * later, so those calls are followed by settle(...) or waitForJni(...) before anything is
 * asserted. The class runs with native graphics; the JPEG test switches to legacy mode for itself.
 */
package com.dravonor.ndk;

import static com.dravonor.meetmydragons.GameRun.jni;
import static com.dravonor.meetmydragons.GameRun.settle;
import static com.dravonor.meetmydragons.GameRun.waitForJni;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.data.analytics.AccountTracker;
import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.GameRun;
import com.dravonor.meetmydragons.MainActivity;
import com.dravonor.melviren.RawIds;
import com.google.analytics.tracking.android.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The engine's calls into Java, each run on the started game to its result. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JavaInterfaceNdkTest {
	@Test
	public void analyticsCallsReachTheTrackersWithTheirValues() throws Exception {
		// Each test starts the game first; the bridge calls below act on that running game.
		GameRun.start();
		JavaInterfaceNdk.melvirenSetTDAccount("acc7", "North", 12, 82);
		JavaInterfaceNdk.melvirenSetTDMissionBegin("m1");
		JavaInterfaceNdk.melvirenSetTDMissionCompleted("m1");
		JavaInterfaceNdk.melvirenSetTDVirtualCurrencyReward(50, "quest");
		JavaInterfaceNdk.sendEventWithCategory("shop", "buy", "gem", 3);
		// Lets queued work run before the tracker lists are read.
		settle(100);
		// containsAll ignores order, so the events may arrive in any order; the account call must
		// yield two separate events, one for the level and one for the name. The list itself is
		// the failure message.
		assertTrue(AccountTracker.events.toString(), AccountTracker.events.containsAll(java.util.Arrays.asList(
				"account acc7 level=12", "account acc7 name=North", "mission begin m1", "mission completed m1", "reward 50 quest")));
		// The tracker event is the tracker id followed by category, action, label and value joined
		// with slashes, e.g. shop/buy/gem/3.
		assertTrue(Tracker.events.contains("UA-XXXXXXXX-X shop/buy/gem/3"));
	}

	@Test
	public void caulyOfferwallPausesTheEngineUntilClosedAndActionsAreReported() throws Exception {
		GameRun.start();
		JavaInterfaceNdk.caulyReportAction();
		settle(100);
		// Only the end of the logged message is matched.
		assertTrue(ShadowLog.getLogsForTag("Cauly").stream().anyMatch(l -> l.msg.endsWith("message 14 exec")));
		JavaInterfaceNdk.openCaulyOfferWall(2);
		settle(100);
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("무료 루비 얻기", shadowOf(wall).getTitle().toString());
		// Showing the wall must pause the engine.
		assertTrue(jni().contains("nativePause()"));
		// Resumes are counted before the dismiss because earlier ones may already be recorded;
		// closing the wall must add exactly one, e.g. 1 before gives 2 after.
		int resumes = java.util.Collections.frequency(jni(), "nativeResume()");
		wall.dismiss();
		settle(100);
		assertEquals(resumes + 1, java.util.Collections.frequency(jni(), "nativeResume()"));
	}

	@Test
	public void textFieldsFollowTheEngineAndEnterHandsTheTextBack() throws Exception {
		MainActivity a = GameRun.start();
		// This EditText is the one that showInputText(4, ...) makes visible below.
		EditText f = a.findViewById(1004);
		JavaInterfaceNdk.showInputText(4, 10, 20, 200, 40, "");
		JavaInterfaceNdk.setInputText(4, "drag");
		JavaInterfaceNdk.setInputTextPlaceHolder(4, "nickname");
		settle(100);
		assertEquals(View.VISIBLE, f.getVisibility());
		assertEquals("nickname", f.getHint().toString());
		// Keys land after the text set earlier, so "drag" plus O and N reads back as "dragon";
		// getInputText reads the live field without a settle.
		f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_O));
		f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
		assertEquals("dragon", JavaInterfaceNdk.getInputText(4));
		// Enter hands the slot number and its text to the engine.
		f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(jni().contains("nativeSetInputCompleted(4, dragon)"));
		JavaInterfaceNdk.hideInputText(4);
		JavaInterfaceNdk.showInputText(9, 0, 0, 10, 10, "");
		settle(100);
		// After hiding slot 4 and showing slot 9, this field stays GONE, and slot 9 reads back as
		// empty.
		assertEquals(View.GONE, f.getVisibility());
		assertEquals("", JavaInterfaceNdk.getInputText(9));
	}

	@Test
	public void gameServerRequestComesBackDecodedAndAnUnreachableServerGivesItsError() throws Exception {
		GameRun.start();
		// The URL is the configured server address plus "login". The Korean name goes in the form
		// body, and 21 comes back as the last argument of nativeNetworkReturn.
		JavaInterfaceNdk.connectThread(JavaInterfaceNdk.melvirenGetConfigInfo("SERVER_IP_HTTPS") + "login", "id=7&name=드래곤", 21, 10);
		// Blocks until a recorded call begins with the prefix, then returns that call.
		String r = waitForJni("nativeNetworkReturn({");
		// The reply is JSON echoing the path and the decoded form fields, including the Korean
		// name, followed by av, cv and pv values that the body did not carry.
		assertTrue(r, r.contains("\"path\":\"/login\"") && r.contains("\"id\":\"7\",\"name\":\"드래곤\",\"av\":\"1.0\",\"cv\":\"3\",\"pv\":\"7\""));
		assertTrue(r, r.endsWith(", 200, 21)"));
		JavaInterfaceNdk.connectThread("http://nowhere.mmd.example/login", "id=7", 22, 5);
		// An unreachable host yields the Korean error text, status 0 and the caller's tag 22.
		assertEquals("nativeNetworkReturn(서버에 접속할 수 없습니다., 0, 22)", waitForJni("nativeNetworkReturn(서버에"));
	}

	@Test
	public void networkStateGoesToTheEngine() throws Exception {
		GameRun.start();
		JavaInterfaceNdk.message(2002, 0, 0);
		// Only the prefix is checked, since the value after the message id depends on the network
		// state.
		assertTrue(waitForJni("nativeSetMessageResult(").startsWith("nativeSetMessageResult(2002, "));
	}

	@Test
	public void localPushShowsItsNotificationAtItsTimeAndCancelRemovesIt() throws Exception {
		MainActivity a = GameRun.start();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		// Local push number 5, due 60 seconds from now.
		JavaInterfaceNdk.setLocalPush(5, 60, "Your egg hatched", "Meet My Dragons", 0, true);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// 59000 ms instead of 60000 leaves a second of slack for time spent since the call.
		assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis() + 59000);
		alarms.fireAlarm(alarm);
		settle(100);
		// Firing the alarm posts the notification under the push's own id.
		Notification n = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5);
		assertEquals("Your egg hatched", n.extras.getString(Notification.EXTRA_TEXT));
		// The notification sound is the raw push sound resource, matched by its id at the end of
		// the URI.
		assertTrue(n.sound.toString().endsWith("/" + RawIds.sound_push));
		JavaInterfaceNdk.setLocalPush(6, 60, "later", "t", 0, true);
		JavaInterfaceNdk.cancelLocalPush(6);
		// Cancelling push 6 right after setting it must leave no scheduled alarm.
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void localPushThirtyDaysOutIsSetThirtyDaysOut() throws Exception {
		MainActivity a = GameRun.start();
		// 2592000 s is 30 × 86400. In milliseconds that is 2,592,000,000, above Integer.MAX_VALUE
		// (2,147,483,647), so the trigger is right only if the delay is computed as a long.
		JavaInterfaceNdk.setLocalPush(12, 2592000, "Your egg hatched", "Meet My Dragons", 0, true);
		long at = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getTriggerAtMs();
		// The bound is 2,592,000,000 minus 10 s of slack.
		assertTrue(at > System.currentTimeMillis() + 2591990000L);
	}

	@Test
	public void textImageWrapsTheTextAndHandsItsPixelsToTheEngine() throws Exception {
		GameRun.start();
		// The result packs the width in the high 16 bits and the height in the low 16, e.g. 100
		// wide and 40 high gives (100 << 16) | 40 = 6553640.
		int size = JavaInterfaceNdk.makeTextImage("Dragons fly over the mountains", 120, 1, 20, false);
		int w = size >> 16, h = size & 0xffff;
		// A width of at most 120 shows the text was wrapped to the given width.
		assertTrue(w > 0 && w <= 120);
		String spec = waitForJni("nativeSetTextImageSpec(");
		// The buffer height is read back from the call itself.
		int bh = Integer.parseInt(spec.replaceAll(".*, (\\d+)\\)$", "$1"));
		// The pixel array is 128 wide, so its length is 128 × height, e.g. height 64 gives
		// int[8192].
		assertEquals("nativeSetTextImageSpec(int[" + 128 * bh + "], 128, " + bh + ")", spec);
		// Wrapped text is taller than a single word.
		assertTrue(h > (JavaInterfaceNdk.makeTextImage("Dragons", 120, 1, 20, false) & 0xffff));
		assertTrue(JavaInterfaceNdk.makeTextImage("a wide banner", 1500, 0, 20, false) > 0);
		assertTrue(JavaInterfaceNdk.makeTextImage("a wide banner", 1500, 1, 20, false) > 0);
		// Very wide limits and a limit narrower than one glyph still give a nonzero size.
		assertTrue(JavaInterfaceNdk.makeTextImage("W", 4, 0, 20, false) > 0);
		// Empty text gives size 0.
		assertEquals(0, JavaInterfaceNdk.makeTextImage("", 100, 0, 20, false));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.LEGACY) // the native BitmapFactory.decodeFile needs java.io opened to it on this JDK
	public void jpgBecomesAPngOfTheGivenSize() throws Exception {
		MainActivity a = GameRun.start();
		File jpg = new File(a.getCacheDir(), "p.jpg"), png = new File(a.getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(jpg)) {
			// A blank 40×30 bitmap saved as JPEG serves as the input file.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		assertTrue(JavaInterfaceNdk.convertJPG2PNG(jpg.getPath(), png.getPath(), 20, 15));
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Reads only the PNG's dimensions, not its pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(png.getPath(), o);
		assertEquals("20x15", o.outWidth + "x" + o.outHeight);
	}

	@Test
	public void vibrateCalendarAndUrlDoWhatTheySay() throws Exception {
		MainActivity a = GameRun.start();
		JavaInterfaceNdk.vibrate(120);
		assertEquals(120, shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from zero, so the match requires getCalMonth to be zero-based as
		// well, e.g. March is 2.
		assertEquals(now.get(Calendar.YEAR) + "-" + now.get(Calendar.MONTH) + "-" + now.get(Calendar.DAY_OF_MONTH),
				JavaInterfaceNdk.getCalYear() + "-" + JavaInterfaceNdk.getCalMonth() + "-" + JavaInterfaceNdk.getCalDay());
		JavaInterfaceNdk.launchUrl("http://example.org/news");
		Intent i = shadowOf(a).getNextStartedActivity();
		// The URL must open through an ACTION_VIEW intent carrying it as data.
		assertEquals(Intent.ACTION_VIEW + " http://example.org/news", i.getAction() + " " + i.getData());
	}

	@Test
	public void profileImageRequestReachesTheEngine() throws Exception {
		GameRun.start();
		JavaInterfaceNdk.loadProfileImage(3, "http://img.example/p.png", "p3.png", 1);
		// The arguments reach the engine unchanged and in the same order.
		assertNotNull(waitForJni("nativeLoadProfileImage(3, http://img.example/p.png, p3.png, 1)"));
	}
}
