package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

/**
 * InfoType is one of the constants: 1 and 2 for the member's own summary or detail, 16 and 32 for
 * friends' summary or detail.
 */
public class GetUserInfoEntity extends BaseEntity {
	/*
	InfoType : 정보 유형(1 : 나의 요약정보, 2 : 나의 상세정보, 16 : 친구 요약정보, 32 : 친구 상세정보)
	MemberNo : 회원번호(사용자 계정)
	SessionTicket : 세션 토큰 값
	 */

	public static final int INFO_TYPE_FRIENDS_BASE = 16;
	public static final int INFO_TYPE_FRIENDS_DETAIL = 32;
	public static final int INFO_TYPE_MY_BASE = 1;
	public static final int INFO_TYPE_MY_DETAIL = 2;
	/**
	 * No initializer, so an unset InfoType is 0, which matches none of the constants.
	 */
	private int InfoType;
	private long MemberNo;
	private String SessionTicket;

	public int getInfoType() {
		return InfoType;
	}

	public long getMemberNo() {
		return MemberNo;
	}

	public String getSessionTicket() {
		return SessionTicket;
	}

	public void setInfoType(int infoType) {
		InfoType = infoType;
	}

	public void setMemberNo(long memberNo) {
		MemberNo = memberNo;
	}

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}

}
