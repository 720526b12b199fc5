/*
 * Receives the finished config request, parses its body into menu items and passes the status and
 * menu to a ConfigListener. FloatInitManager builds the task, fills packageName and task before
 * the request runs, and sets cancelled when a newer request replaces it.
 */
package com.qihoo.gamecenter.sdk.suspend.config;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.suspend.common.net.BaseTask;
import com.qihoo.gamecenter.sdk.suspend.common.net.RequestTask;
import com.qihoo.gamecenter.sdk.suspend.common.net.TaskResult;

import java.util.ArrayList;

public final class CurrgameConfigTask extends BaseTask {
	
	public boolean cancelled;
	
	private ConfigListener callback;
		
	public Context context;
	
	public RequestTask task;
	
	public String packageName;
	
	public CurrgameConfigTask(Context context, ConfigListener listener) {
	    cancelled = false;
		this.context = context;
		this.callback = listener;
	}

	@Override
	protected final void onFinish(TaskResult result) {
		Logger2.log("CurrgameFloatConfigInterfaceTask", "onFinish -- " + result.name);
		Logger2.log("CurrgameFloatConfigInterfaceTask", "content -- " + result.content);
		// A superseded request must not reach its listener, or an older menu could replace a newer
		// one.
		if (cancelled) {
			return;
		}
		String content = result.content;
		// An empty body gives a null menu, and showFloatWindows then stops the float just as on a
		// nonzero status.
		ArrayList<MenuItem> menu = TextUtils.isEmpty(content)? null: MenuItem.parse(content);
		int status = result.status;
		String message = result.message;
		if (callback != null) {
		    ConfigListener listener = callback;
		    String name = packageName;
		    listener.onConfigResult(status, menu);
		}
	}
	
}
