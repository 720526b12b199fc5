/*
 * Holds a detail info reply on top of BaseResult: one MyDetailInfo and a list of MyGame entries.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

import java.util.List;

public class GetUserDetailInfoResult extends BaseResult {
	/*
	MyDetailInfo : 유저 디테일 정보
	MyGameList : 게임 리스트
	 */

	private MyDetailInfo MyDetailInfo;
	private List<MyGame> MyGameList;

	/**
	 * The field shares its type's name, so inside this class a bare MyDetailInfo before a dot
	 * resolves to the field, not the class.
	 */
	public MyDetailInfo getMyDetailInfo() {
		return MyDetailInfo;
	}

	public List<MyGame> getMyGameList() {
		return MyGameList;
	}

	public void setMyDetailInfo(MyDetailInfo myDetailInfo) {
		MyDetailInfo = myDetailInfo;
	}

	public void setMyGameList(List<MyGame> myGameList) {
		MyGameList = myGameList;
	}
}
