package com.qihoo.gamecenter.sdk.plugin.social.utils;

import android.content.Context;

import com.qihoo.gamecenter.sdk.plugin.social.invite.RecommendUserRequest;

/** Runs a social request on the calling thread and returns its JSON text (null on failure). */
public final class RequestRunner {
	public static String execute(Context context, RecommendUserRequest request) {
		return request.run(context);
	}
}
