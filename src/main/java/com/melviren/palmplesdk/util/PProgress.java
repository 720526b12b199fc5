/*
 * Keeps at most one progress dialog, with no title and not cancelable, in a static field,
 * replacing any earlier one on each create.
 */
package com.melviren.palmplesdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The one busy spinner of the SDK: created over an activity, destroyed when the work ends.
 */
public class PProgress {
	private static Dialog sDialog = null;

	public static void createProgressBar(Context context) {
		destroyProgressBar();
		// The old spinner is already gone at this point, so a non-activity or finishing-activity
		// context leaves none shown.
		if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;

		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(false);
		dialog.setContentView(new ProgressBar(context));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.show();
		sDialog = dialog;
	}

	public static void destroyProgressBar() {
		if (sDialog != null) {
			// sDialog is cleared even when the dialog is already hidden, so a second destroy does
			// nothing.
			if (sDialog.isShowing()) sDialog.dismiss();
			sDialog = null;
		}
	}
}
