/*
 * Dispatches taps for the three dialog views that share this listener, recognising each by
 * reference equality with the dialog's fields. The one-key path checks the network first. It then
 * uses the dialog's smsLoginInProgress flag so that a second tap is ignored while a registration
 * request is outstanding; OneKeyRegCallback clears the flag once the result has been handled.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

import com.qihoo.gamecenter.sdk.core.ActivityControlListener;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.core.module.LoginResultCode;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.login.OneKeyRegRequest;

final class OneKeyClickListener implements View.OnClickListener {
	final OneKeyLoginDialog dialog;

	OneKeyClickListener(OneKeyLoginDialog oneKeyLoginDialog) {
		dialog = oneKeyLoginDialog;
	}

	@Override
	public final void onClick(View view) {
		if (view == dialog.otherAccountView) {
			// Action code 2 with a null map; the registration callback later sends the same code
			// with a filled map.
			dialog.loginHandler.onAction(2, null);
		} else if (view == dialog.closeIcon) {
			((ActivityControlListener)dialog.activity).onPathResult(LoginResultCode.CANCELED);
			dialog.activity.finish();
		} else if (view == dialog.onekeyButton) {
			Logger2.log("LoginModule.","OneKeyLoginDlg", "doOnekeyLogin Entry!");
			String errMsg = StringResolver.resolve(StringIds.network_not_connected);
			// checkNetwork receives the resolved not-connected message; a false return stops the
			// tap before any request is sent.
			boolean result = DensityUtil.checkNetwork(dialog.activity, errMsg);
			if (!result) {
				Logger2.log("LoginModule.","OneKeyLoginDlg", "net work inavailable return");
	        } else if (dialog.smsLoginInProgress) {
	        	Logger2.log("LoginModule.","OneKeyLoginDlg", "doOneKeyLoginBySms already clicked once!");
	        }else {
	        	dialog.progressCallback.show("正在验证手机号...");
	        	// The flag is set before the request is sent, so a callback that runs
	        	// synchronously inside send still clears it afterwards.
	        	dialog.smsLoginInProgress = true;
	        	OneKeyRegCallback callback = new OneKeyRegCallback(dialog);
	        	new OneKeyRegRequest().send(dialog.activity, dialog.intent, callback);
	        }
		}
	}
	  
}
