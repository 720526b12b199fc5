/*
 * Sends the unregister request to the server in the background through LoadTask and hands the
 * UnregisterResult, or a network failure, to the listener.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.model.auth.UnregisterResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class UnregisterLoader extends LoadTask<UnregisterResult> {

	private Context mContext;

	/**
	 * Unregister Melviren.
	 * 
	 * @param context
	 * @param loaderListener
	 * @param showProgressBar
	 */
	public UnregisterLoader(Context context,
			OnLoadListener<UnregisterResult> loaderListener,
			boolean showProgressBar) {

		super(context, loaderListener, showProgressBar);

		// Stored in a private field that hides LoadTask's mContext, so onTask reads this copy.
		mContext = context;

	}

	/**
	 * Unregister Task.
	 */
	@Override
	public UnregisterResult onTask() {

		try {
			// A null result returned here without an exception still reaches onLoadSuccess, since
			// no error message is set.
			UnregisterResult unregisterResult = MelvirenSdkInternal.Unregister(mContext);


			return unregisterResult;

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Sets RETURN_CODE_NETWORK_ERROR and the exception text, which make onPostExecute call
			// onLoadFail.
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		}
		return null;
	}

}
