package com.syverio.sdk.userinfo;

import com.syverio.userinfo.UserInfo2;

/** Gets the nickname check: result code 0 when the nickname is free; null on a network error. */
public interface NicknameCheckCallback {
	void onResult(UserInfo2 userInfo);
}
