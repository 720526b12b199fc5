/*
 * Starts a request built from a URL and a parameter string, using c with a UserInfoCallback that
 * reports back to the given listener. Any task still held gets cancel(true) before it is replaced.
 */
package com.syverio.userinfo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qihoo.gamecenter.sdk.b.a.c;

public class UserInfoTask
{
	private Activity activity;
	public static UserInfoTask create() {
		return new UserInfoTask();
	}
	
	c httpTask = null;
	
	public UserInfoTask(){
			
	}
	
	public void requestUserInfo(Context context, String url, String param, UserInfoListener listener)
	{
		activity = (Activity) context;
		if(httpTask != null)
		{
			httpTask.cancel(true);
		}
		
		httpTask = new c(context);
		// The query is joined with "?", so url "base" and param "a=1" give "base?a=1".
		httpTask.a(new UserInfoCallback(this, listener), url + "?" + param);
		Log.d("DLUserInfoTask", "url="+url );

	}
	
	public void logInfo(String string) {
		Log.i("DLUserInfoTask", string);
	}
}
