/*
 * Carries a heartbeat request: country code, market game ID, session ticket and member number,
 * with plain accessors.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class HeartbeatEntity extends BaseEntity {
	/*
	Country : 국가코드
	MarketGameID : 마켓 게임 아이디
	SessionTicket : 세션 토큰 값
	MemberNo : 회원번호
	 */

	private String Country;
	private String MarketGameID;
	private String SessionTicket;
	/**
	 * Starts at -1, so an object whose member number was never set reads -1 rather than 0.
	 */
	private long MemberNo = -1;

	public String getCountry() {
		return Country;
	}

	public String getMarketGameID() {
		return MarketGameID;
	}

	public long getMemberNo() {
		return MemberNo;
	}

	public String getSessionTicket() {
		return SessionTicket;
	}

	public void setCountry(String country) {
		Country = country;
	}

	public void setMarketGameID(String marketGameID) {
		MarketGameID = marketGameID;
	}

	public void setMemberNo(long memberNo) {
		MemberNo = memberNo;
	}

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}
}
