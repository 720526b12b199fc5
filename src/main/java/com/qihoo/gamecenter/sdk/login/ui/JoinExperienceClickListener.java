/*
 * When the join-experience text is tapped, applies the screen orientation from the intent's
 * screen_orientation extra (false when absent) to the host activity.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

final class JoinExperienceClickListener implements View.OnClickListener {
	final OneKeyLoginDialog dialog;

	JoinExperienceClickListener(OneKeyLoginDialog oneKeyLoginDialog) {
		dialog = oneKeyLoginDialog;
	}

	@Override
	public final void onClick(View view) {
		DensityUtil.setScreenOrientation(dialog.activity, dialog.intent.getBooleanExtra("screen_orientation", false));
	}
}
