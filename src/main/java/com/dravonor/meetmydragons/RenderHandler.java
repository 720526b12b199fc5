/*
 * Asks the game view's surface to render a frame for every message received.
 */
package com.dravonor.meetmydragons;

import android.os.Handler;
import android.os.Message;

class RenderHandler extends Handler {
	
	final GameView host;

	RenderHandler(GameView host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		this.host.surfaceView.requestRender();
	}
}
