/*
 * Checks the SDK's push path as the system would drive it. Startup asks the push service for a
 * registration. A broadcast from the push service reaches the app's receiver, which starts
 * MyIntentService, built and started here by hand. A registration broadcast stores its id in
 * preferences, and a message broadcast shows a notification, or starts GCMDialogActivity when
 * isPopup is T.
 */
package com.melviren.palmplesdk.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dravonor.meetmydragons.AppTestRunner;
import com.melviren.palmplesdk.MelvirenRun;
import com.melviren.palmplesdk.util.PreferUtil;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Push registration stores its id; a push message shows a notification, or the dialog screen when it asks for a popup. */
@RunWith(AppTestRunner.class)
public class PushJobTest {
	/** What the push service does: a broadcast to the app's receiver, whose service then runs. */
	static void push(final Application app, Intent intent) throws Exception {
		// The app's package is added as the category, as push broadcasts carry it.
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MyIntentService.class.getName(), service.getComponent().getClassName());
		// Robolectric only records started services, so the service the receiver asked for is
		// created and given one start by hand.
		Robolectric.buildService(MyIntentService.class, service).create().startCommand(0, 1);
	}

	static Intent message(Context c, String isPopup) {
		// The title and message are URL-encoded as a push carries them, and isPopup chooses a
		// notification (F) or the dialog screen (T).
		return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "Melviren").putExtra("marketGameId", c.getPackageName())
				.putExtra("isPopup", isPopup).putExtra("title", "%EC%95%8C%EB%A6%BC").putExtra("message", "new+dragon").putExtra("ticker", "t")
				.putExtra("time", "1000");
	}

	@Test
	public void initializeAsksThePushServiceForARegistration() throws Exception {
		Application app = MelvirenRun.startGame("k-register").getApplication();
		Intent i;
		// Skips other started services until the registration request, or stops at null when none
		// is left; the check joins package and sender id, so a missing request fails the
		// comparison instead of throwing.
		do i = shadowOf(app).getNextStartedService(); while (i != null && !"com.google.android.c2dm.intent.REGISTER".equals(i.getAction()));
		assertEquals("com.google.android.gsf 100000000001", i == null ? null : i.getPackage() + " " + i.getStringExtra("sender"));
	}

	@Test
	public void registrationIsStoredAndMessagesShowNotificationOrDialog() throws Exception {
		Activity game = MelvirenRun.startGame("k-push");
		final Application app = game.getApplication();
		// Services started during startup are cleared, so push() takes the one its own broadcast
		// starts.
		shadowOf(app).clearStartedServices();

		push(app, new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-42"));
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "reg-42".equals(PreferUtil.getGCMRegID(app));
			}
		}));

		final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		push(app, message(app, "F"));
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(nm).size() == 1;
			}
		}));
		// The notification shows the decoded message, with + turned into a space.
		assertEquals("new dragon", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

		shadowOf(app).clearNextStartedActivities();
		push(app, message(app, "T"));
		assertTrue(MelvirenRun.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				Intent shown = shadowOf(app).peekNextStartedActivity();
				return shown != null && shown.getComponent().getClassName().equals(GCMDialogActivity.class.getName());
			}
		}));
		Intent dialog = shadowOf(app).getNextStartedActivity();
		// The title reaches the dialog screen decoded from its URL encoding.
		assertEquals("알림", dialog.getStringExtra("title"));
		GCMDialogActivity screen = Robolectric.buildActivity(GCMDialogActivity.class, dialog).setup().get();
		// Cancelling the dialog, as the back key does, must finish its hosting screen too.
		ShadowDialog.getLatestDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertTrue("backing out of the dialog closes its screen", screen.isFinishing());
	}
}
