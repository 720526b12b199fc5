package com.melviren.palmplesdk.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.melviren.palmplesdk.util.Logger;

/**
 * Asks the push service (C2DM/GCM) for a registration id. The reply comes as a REGISTRATION
 * intent to GCMBroadcastReceiver, and MyIntentService stores the id. The sender id is the app's
 * string "melviren_gcm_sender_id"; without it no registration is asked for.
 */
public class GCMRegister {
	private static final String TAG = "GCMRegister";

	public static void register(Context context) {
		int senderRes = context.getResources().getIdentifier("melviren_gcm_sender_id", "string", context.getPackageName());
		if (senderRes == 0) {
			Logger.i(TAG, "no sender id, push registration skipped");
			return;
		}

		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		intent.putExtra("sender", context.getString(senderRes));
		context.startService(intent);
	}
}
