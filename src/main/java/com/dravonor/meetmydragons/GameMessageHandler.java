/*
 * Acts on game messages by code on the handler's thread: 1000 removes the overlay view and starts
 * the game thread, 1001 passes a profile image request to native loading, 2001 lets the screen
 * turn off again, and 9999 exits the game. Other codes are ignored.
 */
package com.dravonor.meetmydragons;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.dravonor.ndk.ProfileImageRequest;

class GameMessageHandler extends Handler {

	@Override
	public void handleMessage(Message message) {
		
		
		switch (message.what) {
			case 1000 : {
				// remove the overlay view and let the game thread run
				((ViewGroup)MainActivity.instance.overlayView.getParent()).removeView(MainActivity.instance.overlayView);
				MainActivity.instance.overlayView = null;
				MainActivity.instance.gameView.setThreadRun(true);
				break;
			}
			case 1001 : {
				ProfileImageRequest req = null;
				req = (ProfileImageRequest)message.obj;
				// A message without a request object is dropped.
				if ( null != req ) {
					JNILib.nativeLoadProfileImage(req.imageId, req.url, req.fileName, req.index);
				}
				break;
			}
			case 2001 : {
				MainActivity.instance.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				break;
			}
			case 9999 : {
				MainActivity.instance.exitGame();
				break;
			}
		}
	}
}
