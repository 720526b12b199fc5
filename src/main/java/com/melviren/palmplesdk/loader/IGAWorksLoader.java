/*
 * Runs MelvirenSdkInternal.IGAWorks as a LoadTask, using the context kept from the constructor.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.IGAWorksResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : IGAWorks
 * API 설명 : IGAWorks 정보 전송
 * 
 *
 */
public class IGAWorksLoader extends LoadTask<IGAWorksResult> {
	private Context mContext = null;

	public IGAWorksLoader(Context context,
			OnLoadListener<IGAWorksResult> listener, boolean isDiaLogShow) {
		super(context, listener, isDiaLogShow);

		mContext = context;
	}

	@Override
	public IGAWorksResult onTask() {
		// ClientProtocolException is an IOException subclass, so its catch comes first. Either
		// failure prints the trace, passes 39001 and the exception text to loadFail, and returns
		// null.
		try {
			return MelvirenSdkInternal.IGAWorks(mContext);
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
