/*
 * Carries a detail info request: market game ID, member number and session ticket, stored as
 * given. The member number has no -1 default, so an unset one reads 0.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class GetUserDetailInfoEntity extends BaseEntity {
	/*
	MarketGameID : 마켓 게임 아이디
	MemberNo : 회원번호
	SessionTicket : 세션 토큰
	 */

	private String MarketGameID;
	private long MemberNo;
	private String SessionTicket;

	public String getMarketGameID() {
		return MarketGameID;
	}

	public long getMemberNo() {
		return MemberNo;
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

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}
}
