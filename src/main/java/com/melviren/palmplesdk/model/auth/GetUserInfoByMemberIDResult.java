/*
 * Extends BaseResult with a list of MelvirenFriendInfo entries. The list starts null and is stored
 * and returned as the same reference.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

import java.util.ArrayList;

public class GetUserInfoByMemberIDResult extends BaseResult {
	/*
	UserInfoExList : MemberIDList 사용자 정보
	 */

	private ArrayList<MelvirenFriendInfo> UserInfoExList = null;

	public ArrayList<MelvirenFriendInfo> getUserInfoExList() {
		return UserInfoExList;
	}

	public void setUserInfoExList(ArrayList<MelvirenFriendInfo> userInfoExList) {
		UserInfoExList = userInfoExList;
	}
}
