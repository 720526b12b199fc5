package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.BaseResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Set User Detail Info
 */
public class SetUserDetailInfoLoader extends LoadTask<BaseResult> {

	private Context mContext;

	/**
	 * infoCode and info are passed as given to setUserDetailInfoResult, with no range or null
	 * check here.
	 */
	private int infoCode;
	private String info = null;

	/**
	 * Set User Detail Info.
	 * @param context Application Context.
	 * @param infoCode Detail Info Code
	 * @param info Detail Info
	 * @param loaderListener Call back Method
	 * @param showProgressBar Show or Hide Progress Bar.
	 */
	public SetUserDetailInfoLoader(Context context, int infoCode, String info,
			OnLoadListener<BaseResult> loaderListener, boolean showProgressBar) {

		super(context, loaderListener, showProgressBar);

		mContext = context;

		this.infoCode = infoCode;
		this.info = info;
	}

    /**
     * Set User Detail Info Task
     * @return Result Object
     * @see BaseResult
     */
	@Override
	public BaseResult onTask() {

		try {

			// A non-success ReturnCode in baseResult is still delivered through onLoadSuccess.
			// Callers must check getReturnCode themselves.
			BaseResult baseResult = MelvirenSdkInternal.setUserDetailInfoResult(
					mContext, infoCode, info);

			return baseResult;

		} catch (ClientProtocolException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		}

		// Reached only after loadFail has recorded RETURN_CODE_NETWORK_ERROR.
		return null;
	}

}
