/*
 * Wraps the notice check in a LoadTask. The context, listener and dialog flag go to LoadTask, and
 * the context is also kept for MelvirenSdkInternal.checkNotice.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.CheckNoticeResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : CheckNotice
 * API 설명 : Notice 여부 확인
 * 
 *
 */
public class CheckNoticeLoader extends LoadTask<CheckNoticeResult> {
	private Context mContext = null;

	public CheckNoticeLoader(Context context, OnLoadListener<CheckNoticeResult> listener,
			boolean isDiaLogShow) {
		super(context, listener, isDiaLogShow);

		mContext = context;

	}

	@Override
	public CheckNoticeResult onTask() {
		// ClientProtocolException extends IOException, so it must be caught first. Both branches
		// report code 39001 with the exception text through loadFail, and null is then returned.
		try {
			return MelvirenSdkInternal.checkNotice(mContext);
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
