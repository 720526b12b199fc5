/*
 * Logs in to the server in the background through LoadTask, choosing one of two
 * MelvirenSdkInternal.login calls from the isFirstTry flag. Network exceptions become a
 * RETURN_CODE_NETWORK_ERROR failure for the listener.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.model.auth.LoginResult;
import com.melviren.palmplesdk.util.Logger;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

public class LoginLoader extends LoadTask<LoginResult> {

	public LoginLoader(Context context, int loginType, String memberID,
					   String memberPW, boolean isFirstTry,
					   OnLoadListener<LoginResult> loaderListener, boolean showProgressBar) {
		super(context, loaderListener, showProgressBar);

		// Stored in this class's own private mContext, which hides the inherited field of the same
		// name, so onTask reads this copy.
		mContext = context;
		this.loginType = loginType;
		this.memberID = memberID;
		this.memberPW = memberPW;

		isLogin = isFirstTry;
	}

	private Context mContext;
	private int loginType = -1;
	private String memberID = null;
	private String memberPW = null;

	private boolean isLogin = true;

	@Override
	public LoginResult onTask() {
		try {
			LoginResult loginResult = null;

			Logger.i("LoginLoader", "onTask isLogin : " + isLogin);
			// When true, uses the given login type, ID and password; when false, calls the
			// overload that takes only the context.
			if (isLogin) {
				loginResult = MelvirenSdkInternal.login(mContext, loginType,
						memberID, memberPW);
			} else {
				loginResult = MelvirenSdkInternal.login(mContext);
			}


			return loginResult;
		} catch (ClientProtocolException e) {
			// ClientProtocolException is a subclass of IOException and is caught first, but both
			// branches record the same code with the exception text and then return null.
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		}
		return null;
	}

}
