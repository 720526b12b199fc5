/*
 * Connects the host module's lifecycle to a FriendRankPage: onCreate builds the page, and later
 * back presses and destruction are passed on to it.
 */
package com.qihoo.gamecenter.sdk.social.ranking;

import android.content.Intent;
import android.os.Bundle;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.activity.ModuleControl;

/** The host's friend/world rank module (function code 532): runs a FriendRankPage. */
public final class FriendRankModule extends ModuleControl {
	FriendRankPage page;

	public FriendRankModule(ContainerActivity activity, Intent intent) {
		super(activity, intent);
	}

	@Override
	public void onCreate(Bundle bundle) {
		// onCreate must run first, because the other two methods use page.
		page = new FriendRankPage(activity, intent);
		page.onCreate(bundle);
	}

	@Override
	public void onBackPressed() {
		page.back();
	}

	@Override
	public void onDestroy() {
		page.onDestroy();
	}
}
