/*
 * Sends a heartbeat as a LoadTask by calling MelvirenSdkInternal.heartbeat with the context kept
 * from the constructor.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.HeartbeatResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : Heartbeat
 * API 설명 : Heartbeat 기능 제공
 * 
 *
 */
public class HeartBeatLoader extends LoadTask<HeartbeatResult> {
	private Context mContext = null;

	public HeartBeatLoader(Context context,
			OnLoadListener<HeartbeatResult> listener, boolean isDiaLogShow) {
		super(context, listener, isDiaLogShow);
		
		mContext = context;
	}

	@Override
	public HeartbeatResult onTask() {
		// ClientProtocolException must be caught before its superclass IOException. Both print the
		// trace, report 39001 with the exception text through loadFail, and return null.
		try {
			return MelvirenSdkInternal.heartbeat(mContext);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			loadFail(39001, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(39001, e.toString());
		}
		return null;
	}

}
