/*
 * Logs each notice the platform SDK reports and shows its message as a long toast on the main
 * thread.
 */
package com.dravonor.melviren;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.melviren.palmplesdk.api.notifier.GameNoticeNotifier.GameNoticeObserver;

/** Shows a game notice that the SDK's heartbeat brings (the engine has no entry for it). */
class GameNoticeHandler implements GameNoticeObserver{
	final MelvirenManager manager;
	
	GameNoticeHandler(MelvirenManager manager)
	{
		this.manager = manager;
	}
	
	@Override
	public void update(final int noticeCode, final long noticeSeqNo, final String noticeMessage, final int noticeCount, final int noticeTerm) {
		Log.v(MelvirenManager.logTag,"MelvirenManager:GameNoticeObserver.update() : "+noticeCode+":"+noticeSeqNo+":"+noticeMessage);
		// A notice without text is only logged.
		if (noticeMessage == null)
			return;
		// update may arrive off the main thread, and a toast needs a looper thread, so it is
		// posted to the main looper.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(manager.context, noticeMessage, Toast.LENGTH_LONG).show();
			}
		});
	}
}
