package com.qihoo.gamecenter.sdk.plugin.social.invite;

import android.content.Context;

import com.qihoo.gamecenter.sdk.core.net.http.HttpClient2;

/** GETs from the social server; null on failure. */
final class RecommendUserClient {
	final Context context;

	RecommendUserClient(Context context) {
		this.context = context;
	}

	String get(String url) {
		return HttpClient2.get(context, url);
	}
}
