/*
 * Sends a logout request to the server in the background through LoadTask and hands the
 * LogoutResult, or a network failure, to the listener.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.model.auth.LogoutResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class LogoutLoader extends LoadTask<LogoutResult> {

	private Context mContext;

	/**
	 *  Melviren Server Logout.
	 *
	 * @param context Application Context.
	 * @param loaderListener Call back Method
	 * @param showProgressBar Show Progress Bar
	 */
	public LogoutLoader(Context context,
			OnLoadListener<LogoutResult> loaderListener, boolean showProgressBar) {

		super(context, loaderListener, showProgressBar);

		// Kept in a private field that hides LoadTask's mContext; LoadTask.free clears only the
		// inherited one.
		mContext = context;

	}

	/**
	 * Logout Task
	 */
	@Override
	public LogoutResult onTask() {

		try {

			// Whatever this returns, including null, goes to onLoadSuccess because no error is
			// recorded on this path; only the caught network exceptions lead to onLoadFail.
			return MelvirenSdkInternal.logout(mContext);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		}
		return null;
	}

}
