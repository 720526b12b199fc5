/*
 * Carries the five values of a nickname check request: game ID, market game ID, member number,
 * nickname and session ticket. Each is stored and returned as given, and the class extends
 * BaseEntity.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class CheckNickNameEntity extends BaseEntity {
	/*
	GameID : 게임 아이디
	MarketGameID : 마켓 게임 아이디
	MemberNo : 회원번호
	NickName : 닉네임
	SessionTicket : 세션 토큰
	 */
	
	private String GameID;
	private String MarketGameID;
	/**
	 * No -1 default is given here, unlike several other request classes in this package, so an
	 * unset member number reads 0.
	 */
	private long MemberNo;
	private String NickName;
	private String SessionTicket;

	public String getGameID() {
		return GameID;
	}

	public String getMarketGameID() {
		return MarketGameID;
	}

	public long getMemberNo() {
		return MemberNo;
	}

	public String getNickName() {
		return NickName;
	}

	public String getSessionTicket() {
		return SessionTicket;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public void setMarketGameID(String marketGameID) {
		MarketGameID = marketGameID;
	}

	public void setMemberNo(long memberNo) {
		MemberNo = memberNo;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}
}
