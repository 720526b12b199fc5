/*
 * Fetches the user's detail info as a LoadTask by calling
 * MelvirenSdkInternal.getUserDetailInfoResult with the context kept from the constructor.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.GetUserDetailInfoResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : GetUserDetailInfo
 * API 설명 : 유저 상세 정보 조회
 * 
 *
 */
public class GetUserDetailInfoLoader extends LoadTask<GetUserDetailInfoResult> {
	private Context mContext = null;

	public GetUserDetailInfoLoader(Context context,
			OnLoadListener<GetUserDetailInfoResult> listener,
			boolean isDiaLogShow) {
		super(context, listener, isDiaLogShow);
		
		mContext = context;
	}

	@Override
	public GetUserDetailInfoResult onTask() {
		// ClientProtocolException extends IOException, so it is caught first. Both paths print the
		// trace, pass 39001 and the exception text to loadFail, and return null.
		try {
			return MelvirenSdkInternal.getUserDetailInfoResult(mContext);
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
