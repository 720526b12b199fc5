/*
 * Requests a session ticket as a LoadTask. The context, listener and dialog flag go to LoadTask,
 * and the context is also kept for MelvirenSdkInternal.getSecureSessionTicket.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.GetSecureSessionTicketResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : GetSecureSessionTicket
 * API 설명 : Session 키 발급 API
 * 
 *
 */
public class GetSecureSessionTicketLoader extends
		LoadTask<GetSecureSessionTicketResult> {
	private Context mContext = null;

	public GetSecureSessionTicketLoader(Context context,
			OnLoadListener<GetSecureSessionTicketResult> listener,
			boolean isDiaLogShow) {
		super(context, listener, isDiaLogShow);
		
		mContext = context;
	}

	@Override
	public GetSecureSessionTicketResult onTask() {
		// The ClientProtocolException catch has to precede the IOException one because it is a
		// subclass. Either failure is reported to loadFail as 39001 with the exception text, then
		// null is returned.
		try {
			return MelvirenSdkInternal.getSecureSessionTicket(mContext);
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
