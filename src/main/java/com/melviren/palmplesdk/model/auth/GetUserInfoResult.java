/*
 * Extends BaseResult with a single MyInfo, null until set. The field shares its type's name.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

public class GetUserInfoResult extends BaseResult {
	/*
	MyInfo : 유저 정보
	 */

	private MyInfo MyInfo;

	public MyInfo getMyInfo() {
		return MyInfo;
	}

	public void setMyInfo(MyInfo myInfo) {
		MyInfo = myInfo;
	}
}
