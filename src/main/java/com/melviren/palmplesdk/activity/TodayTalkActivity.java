/*
 * Lets the user edit a short text, the "today talk", and submit it. The entry is limited by one
 * ByteLengthFilter built with 70 and the KSC5601 charset. The agree button sends the text through
 * SetUserDetailInfoLoader. A return code of 0 sets RESULT_OK and closes the screen, and any other
 * outcome shows a toast and keeps it open. All views and strings are found by resource name at run
 * time.
 */
package com.melviren.palmplesdk.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.SetUserDetailInfoLoader;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.util.ByteLengthFilter;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PUtils;

/**
 * Activity for entering the TodayTalk
 * 
 * @Class Name : TodayTalkActivity.java
 *
 */
public class TodayTalkActivity extends Activity {
	private final String TAG="TodayTalkActivity";
	Context mContext;
	
	// Layout Components
	private Button btBack,btClose;
	private TextView tvTopBarTitle;
	private Button btAgree;
	private ImageView ivDelete;
	EditText etTodayTalk;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setRequestedOrientation(MelvirenSdkInternal.getOrientation(getApplicationContext()));
		super.onCreate(savedInstanceState);
		// getIdentifier returns 0 for a name that does not exist, so every layout, id and string
		// name used here must be defined in the app's resources.
		setContentView(getResources().getIdentifier("activity_todaytalk", "layout", getPackageName()));
		
		mContext = this;
		layoutInit();
	}

	private void layoutInit() {
		btBack = (Button) findViewById(getResources().getIdentifier("bt_tob_bar_back", "id", getPackageName()));
		btBack.setOnClickListener(onBackClickListener);
		
		btClose = (Button) findViewById(getResources().getIdentifier("bt_tob_bar_close", "id", getPackageName()));
		// Only the back button is used in the top bar; the close button is hidden.
		btClose.setVisibility(View.GONE);
		
		tvTopBarTitle = (TextView) findViewById(getResources().getIdentifier("tv_tob_bar_title", "id", getPackageName()));
		tvTopBarTitle.setText(getString(getResources().getIdentifier("todays_talk", "string", getPackageName())));
		
		final LinearLayout layout = (LinearLayout) findViewById(getResources().getIdentifier("ll_body", "id", getPackageName()));
		// Tapping the empty body area hides the soft keyboard.
		layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PUtils.hideKeyboard(mContext, layout);
			}
		});
		
		ivDelete = (ImageView)findViewById(getResources().getIdentifier("iv_todaytalk_delete", "id", getPackageName()));
		// etTodayTalk is assigned further down, but the click can only fire after layoutInit has
		// finished, so the field is set by then.
		ivDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etTodayTalk.setText("");
			}
		});
		
		etTodayTalk = (EditText)findViewById(getResources().getIdentifier("et_todaytalk_todaytalk", "id", getPackageName()));
		btAgree = (Button)findViewById(getResources().getIdentifier("bt_todaytalk_agree", "id", getPackageName()));
		
		InputFilter[] filters = new InputFilter[1]; 
		filters[0] = new ByteLengthFilter(70, "KSC5601"); 
		// setFilters replaces any filters declared in the layout, leaving this byte-length filter
		// as the only one.
		etTodayTalk.setFilters(filters);

		btAgree.setOnClickListener(onAgreeClickListener);
	}
	
	private OnClickListener onAgreeClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Sends whatever the field holds, including an empty string after the delete icon has
			// been used, along with the fixed arguments 3 and true.
			LoadManager.startLoad(new SetUserDetailInfoLoader(mContext, 3, etTodayTalk.getText().toString(), onTodayTalkLoadListener, true));
		}
	};
	
	OnLoadListener<BaseResult> onTodayTalkLoadListener = new OnLoadListener<BaseResult>() {
		@Override
		public void onLoadSuccess(BaseResult data) {
			// A null result gets the generic network error toast and leaves the screen open for
			// another try.
			if(data == null) {
				PAlert.showToast(mContext, getResources().getIdentifier("network_error", "string", getPackageName()));
				return;
			}
			int returnCode = data.getReturnCode();
			String returnMessage = data.getReturnMessage();
			Logger.i(TAG, "onTodayTalkLoadListener returnCode : " + returnCode + " , returnMessage : " + returnMessage);
			if (returnCode == 0) {
				setResult(Activity.RESULT_OK);
				finish();
			} else {
				// The network_error_ string takes a format argument, so a returnCode of 7 is shown
				// inside the message as 7.
				PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()),returnCode));
			}
		}
		@Override
		public void onLoadFail(int errorCode, String errorMessage) {
			// Load failures use the same formatted message with the loader's error code.
			PAlert.showToast(mContext, mContext.getString(mContext.getResources().getIdentifier("network_error_", "string", mContext.getPackageName()),errorCode));
		}
	};
	
	private OnClickListener onBackClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			onBackPressed();
		}
	};

	/**
	 * The top-bar back button routes here too. No result is set on this path, so the caller
	 * receives the default RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// The views are passed to PUtils.recursiveRecycle once the activity has been destroyed.
		PUtils.recursiveRecycle(tvTopBarTitle);
		PUtils.recursiveRecycle(btBack);
		PUtils.recursiveRecycle(btAgree);
		PUtils.recursiveRecycle(etTodayTalk);
		PUtils.recursiveRecycle(etTodayTalk);
		PUtils.recursiveRecycle(ivDelete);
	}
}
