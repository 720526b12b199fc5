package com.melviren.palmplesdk.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push service's RECEIVE and REGISTRATION intents and hands them to MyIntentService.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		MyIntentService.runIntentInService(context, intent);
	}
}
