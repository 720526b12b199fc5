package com.syverio.sdk.userinfo;

import com.syverio.userinfo.UserInfo2;

/** Told of a successful platform login, with the user's oid and nickname. */
public interface LoginSuccessCallback {
	void onSuccess(UserInfo2 userInfo);
}
