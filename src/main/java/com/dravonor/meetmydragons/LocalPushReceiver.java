/*
 * Schedules one alarm per push id that broadcasts back to this receiver. The receiver then builds
 * and posts a notification from the extras carried in the alarm's intent. setPush and cancelPush
 * reach the same alarm because both build its PendingIntent through alarm, with the push id as the
 * request code.
 */
package com.dravonor.meetmydragons;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.dravonor.melviren.DrawableIds;
import com.dravonor.melviren.ResourceLoader;

/**
 * Local push: setPush sets an alarm for the push id; at its time this receiver shows the notification with
 * the title, message and push sound, opening the game when tapped. cancelPush removes the alarm.
 */
public class LocalPushReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "local_push";

	/**
	 * Intent equality ignores extras, so the intent that cancelPush builds with null extras
	 * matches the one setPush registered for the same pushId. FLAG_UPDATE_CURRENT swaps in the new
	 * extras when an id is set again.
	 */
	private static PendingIntent alarm(Context context, int pushId, Intent extras) {
		Intent i = new Intent(context, LocalPushReceiver.class);
		if (extras != null) {
			i.putExtras(extras);
		}
		return PendingIntent.getBroadcast(context, pushId, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/** With bPush false no push is set. */
	public static void setPush(Context context, int pushId, long triggerAtMillis, String message, String title, int soundResId, boolean bPush) {
		if (!bPush) {
			return;
		}
		Intent extras = new Intent().putExtra("id", pushId).putExtra("message", message).putExtra("title", title)
				.putExtra("sound", soundResId);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// Setting an equal PendingIntent again replaces the earlier alarm, so each id has at most
		// one pending push. RTC_WAKEUP takes wall-clock time and wakes the device.
		am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, alarm(context, pushId, extras));
	}

	public static void cancelPush(Context context, int pushId) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(alarm(context, pushId, null));
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The receiver can run without MainActivity having been created, so the resource ids are
		// loaded here as well, as MainActivity.onCreate does.
		ResourceLoader.loadResourceIds(context.getPackageName());
		// The sound is addressed by its resource id. A missing extra gives id 0.
		Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + intent.getIntExtra("sound", 0));
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder b;
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel ch = new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT);
			// Android keeps the sound a channel was first created with, so on API 26 and up a
			// later push with another sound id does not change it.
			ch.setSound(sound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
			nm.createNotificationChannel(ch);
			b = new Notification.Builder(context, CHANNEL);
		} else {
			b = new Notification.Builder(context);
		}
		Intent open = new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		b.setSmallIcon(DrawableIds.ic_launcher).setContentTitle(intent.getStringExtra("title"))
				.setContentText(intent.getStringExtra("message")).setSound(sound).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
		// The push id doubles as the notification id, so a new push with the same id replaces one
		// that is still shown.
		nm.notify(intent.getIntExtra("id", 0), b.build());
	}
}
