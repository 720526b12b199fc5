/*
 * Performs SDK initialization as a LoadTask by calling MelvirenSdkInternal.initialize with the
 * context kept from the constructor.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.InitializeResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : Initialize
 * API 설명 : SDK 초기화를 위한 API 
 * 
 *
 */
public class InitializeLoader extends LoadTask<InitializeResult> {
	private Context mContext = null;

	public InitializeLoader(Context context,
			OnLoadListener<InitializeResult> listener, boolean isDiaLogShow) {
		super(context, listener, isDiaLogShow);
		
		mContext = context;
	}

	@Override
	public InitializeResult onTask() {
		// The subclass ClientProtocolException is caught ahead of IOException. Both print the
		// trace, hand 39001 and the exception text to loadFail, and return null.
		try {
			return MelvirenSdkInternal.initialize(mContext);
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
