/*
 * Sends the photo path and its isFile flag to MelvirenSdkInternal.setUserProfilePhotoResult in the
 * background. The listener receives the UserProfilePhotoResult or a network failure via LoadTask.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.model.auth.UserProfilePhotoResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class SetUserProfilePhotoLoader extends LoadTask<UserProfilePhotoResult>{

	private Context mContext;
	private String photoPath = null;
	/**
	 * Defaults to true, but the constructor always overwrites it with the caller's value, which is
	 * passed on unchanged.
	 */
	private boolean isFile = true;

	public SetUserProfilePhotoLoader(Context context, String photoPath,
			boolean isFile,
			OnLoadListener<UserProfilePhotoResult> loaderListener,
			boolean showProgressBar) {
		super(context, loaderListener, showProgressBar);

		mContext = context;
		this.photoPath = photoPath;
		this.isFile = isFile;
	}

	@Override
	public UserProfilePhotoResult onTask() {
		try {
			UserProfilePhotoResult result = MelvirenSdkInternal.setUserProfilePhotoResult(mContext, photoPath, isFile);

			return result;
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			// Records RETURN_CODE_NETWORK_ERROR with the exception text; the null returned
			// afterwards is ignored because onPostExecute sees the error message and calls
			// onLoadFail.
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		}

		return null;
	}

}
