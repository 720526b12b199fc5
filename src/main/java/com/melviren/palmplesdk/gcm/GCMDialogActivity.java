/*
 * Shows a received push message as an alert dialog over a dimmed, transparent window, then either
 * opens a link or brings the app forward. It reads the extras that MyIntentService.sendDialog puts
 * on the intent. It picks the target intent once, in onCreate: a VIEW intent for the link URL if
 * one is present, otherwise the app's own launch intent. The positive button starts that intent,
 * and every way of closing the dialog finishes the activity, so no empty window is left behind.
 */
package com.melviren.palmplesdk.gcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PUtils;

public class GCMDialogActivity extends Activity {
	private static final String TAG = "GCMDialogActivity";
	Intent m_Intent = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A fresh LayoutParams replaces the window's attributes, keeping only the dim flag;
		// dimAmount 0.8 on the 0-to-1 scale darkens most of the screen behind the dialog.
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.8f;

		getWindow().setAttributes(layoutParams);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Intent intent = getIntent();
		String ticker = intent.getStringExtra(MyIntentService.NOTI_TICKER);
		String linkUrl = intent.getStringExtra(MyIntentService.NOTI_LINKURL);
		String linkActivity = intent.getStringExtra(MyIntentService.NOTI_LINKPAGE);
		String title = intent.getStringExtra(MyIntentService.NOTI_TITLE);
		String message = intent.getStringExtra(MyIntentService.NOTI_MESSAGE);
		String time = intent.getStringExtra(MyIntentService.NOTI_TIME);
		
		Logger.i(TAG, "handleMessage ticker : " + ticker);
		Logger.i(TAG, "handleMessage linkUrl : " + linkUrl);
		Logger.i(TAG, "handleMessage linkActivity : " + linkActivity);
		Logger.i(TAG, "handleMessage title : " + title);
		Logger.i(TAG, "handleMessage message : " + message);
		Logger.i(TAG, "handleMessage time : " + time);
	
		// A non-empty link takes priority, so linkActivity is only logged and never used to pick
		// the target.
		if (!PUtils.isNull(linkUrl)) {
			Uri uri = Uri.parse(linkUrl);
			m_Intent = new Intent(Intent.ACTION_VIEW, uri);
		} else {
			m_Intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
			// CLEAR_TOP with SINGLE_TOP brings an existing instance of the launch activity to the
			// front instead of stacking a new copy on top of it.
			m_Intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		}
		
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(title);
		alert.setMessage(message);
		alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				// The target is built before the dialog is shown, so the listener only reads it;
				// when no target exists the button just closes the dialog.
				if (m_Intent != null) {
					startActivity(m_Intent);
				}
				finish();
			}
		});
		alert.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				finish();
			}
		});
		// Back or a touch outside the dialog cancels it without pressing either button; finishing
		// here keeps the transparent activity from staying open.
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		alert.show();
	}
}
