/*
 * Dialog button handler that ends the game through the activity, whichever button was pressed.
 */
package com.dravonor.meetmydragons;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	ExitDialogClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.exitGame();
	}
}
