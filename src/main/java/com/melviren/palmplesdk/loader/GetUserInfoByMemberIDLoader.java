/*
 * Searches user info for a list of member ids as a LoadTask. The id list, total count and social
 * type given to the constructor are stored and later passed on to
 * MelvirenSdkInternal.getUserInfoByMemberID.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDResult;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 : GetUserInfoByMemberID API 설명 : 유저 정보 검색 (MemberID)
 * 
 * 
 */
public class GetUserInfoByMemberIDLoader extends
		LoadTask<GetUserInfoByMemberIDResult> {
	private Context mContext = null;
	private ArrayList<String> memberIDList = null;
	/**
	 * The -1 defaults never survive construction, since the constructor always overwrites both
	 * fields.
	 */
	private int accountType = -1;
	private int totalCount = -1;

	public GetUserInfoByMemberIDLoader(Context context,
			ArrayList<String> memberIDList, int totalCount, int socialType,
			OnLoadListener<GetUserInfoByMemberIDResult> listener,
			boolean isDiaLogShow) {
		super(context, listener, isDiaLogShow);

		mContext = context;
		// The list reference is stored, not copied, so changes the caller makes to it before
		// onTask runs reach the request.
		this.memberIDList = memberIDList;
		accountType = socialType;
		this.totalCount = totalCount;
	}

	@Override
	public GetUserInfoByMemberIDResult onTask() {
		try {
			// The constructor's socialType, stored as accountType, is passed last after
			// totalCount. Either exception becomes loadFail(39001, text) and a null result.
			return MelvirenSdkInternal.getUserInfoByMemberID(mContext,
					memberIDList, totalCount, accountType);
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
