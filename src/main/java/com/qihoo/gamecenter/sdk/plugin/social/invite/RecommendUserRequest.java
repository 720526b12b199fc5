package com.qihoo.gamecenter.sdk.plugin.social.invite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

/** Users the social server recommends to the player: GET http://social.example/social/recommend.json?token=&appkey=. */
public final class RecommendUserRequest {
	final RecommendUserClient client;
	final String url;

	RecommendUserRequest(RecommendUserClient client, Context context, Intent intent) {
		this.client = client;
		this.url = "http://social.example/social/recommend.json?token=" + Uri.encode(String.valueOf(UserSession.getToken()))
				+ "&appkey=" + Uri.encode(SocialUtils.getAppKey(context, intent));
	}

	/** The reply, decrypted when the server sent it encrypted. */
	public String run(Context context) {
		return SocialUtils.parseRelationshipResult("recommend", context, client.get(url), "", url).decoded;
	}
}
