package com.syverio.userinfo;

/** Gets the platform's answer to a user-info request; null when no answer came (network error or cancel). */
public interface UserInfoListener {
	void onResult(UserInfo2 userInfo);
}
