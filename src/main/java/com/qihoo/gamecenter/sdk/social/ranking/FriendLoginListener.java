package com.qihoo.gamecenter.sdk.social.ranking;

import android.content.Intent;
import android.view.View;

import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

/**
 * The friend tab's "not logged in" overlay: opens the login screen of the host (function code 258)
 * and reloads the page once the login has answered.
 */
class FriendLoginListener implements View.OnClickListener {
	final FriendRankPage page;

	FriendLoginListener(FriendRankPage page) {
		this.page = page;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("function_code", 258);
		SocialUtils.invokeSdkActivity(v.getContext(), intent, new StringCallback() {
			public void onResult(String result) {
				page.onReload();
			}
		});
	}
}
