/*
 * Carries a password check request: market game ID, member number, password and session ticket.
 * Each is stored as given, with plain accessors.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class CheckPwEntity extends BaseEntity {
	/*
	MarketGameID : 마켓 게임 아이디
	MemberNo : 회원번호
	Password : 패스워드
	SessionTicket : 세션 토큰
	 */

	private String MarketGameID;
	private long MemberNo;
	/**
	 * The password is held as a plain String for the object's whole life; no method here
	 * transforms or clears it.
	 */
	private String Password;
	private String SessionTicket;

	public String getMarketGameID() {
		return MarketGameID;
	}

	public long getMemberNo() {
		return MemberNo;
	}

	public String getPassword() {
		return Password;
	}

	public String getSessionTicket() {
		return SessionTicket;
	}

	public void setMarketGameID(String marketGameID) {
		MarketGameID = marketGameID;
	}

	public void setMemberNo(long memberNo) {
		MemberNo = memberNo;
	}

	public void setPassword(String password) {
		Password = password;
	}

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}
}
