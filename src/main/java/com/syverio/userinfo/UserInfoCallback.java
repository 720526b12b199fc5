/*
 * Receives the outcome of the HTTP task that UserInfoTask starts. The no-argument a() gives the
 * listener null, while a(String) parses the text into UserInfo2 and passes it on. Both clear the
 * owner's httpTask afterwards.
 */
package com.syverio.userinfo;

import android.util.Log;

import com.qihoo.gamecenter.sdk.b.a.b;

class UserInfoCallback implements b {		
	final UserInfoTask owner;
	private final UserInfoListener listener;

	UserInfoCallback(UserInfoTask owner, UserInfoListener listener) {
		this.owner = owner;				
		this.listener = listener;			
	}

	@Override
	public void a() {
		owner.logInfo("sdkHttpTask onCancelled");
		listener.onResult(null);			                
        // Clearing the field lets the next requestUserInfo skip cancelling a finished task.
        owner.httpTask = null;
	}
	
	@Override
	public void a(String result) {
		owner.logInfo("sdkHttpTask onResponse" + result);
		Log.d("DLUserInfoTask", "onResponse=" + result);
		UserInfo2 o = UserInfo2.parse(result);
		listener.onResult(o);			                
        owner.httpTask = null;                
	}	 
	
}
