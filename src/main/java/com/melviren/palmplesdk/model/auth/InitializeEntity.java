/*
 * Gathers what an initialize request carries: game ID, market game ID, game version, member
 * number, auto-login ticket, device info and push ID. The six-argument constructor fills every
 * field except PushID, which only setPushID sets. The no-argument constructor leaves all fields at
 * their defaults, with MemberNo at -1.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class InitializeEntity extends BaseEntity {
	/*
	MarketGameID : 마켓 게임 ID
	MemberNo : 회원번호(사용자 계정)
	GameVersion : 버전 정보
	AutoLoginTicket : 자동 로그인 발급 토큰 값
	DeviceInfo : 디바이스 정보
	GameID : 게임 ID
	PushID : 푸쉬 ID
	 */

	private String GameID;
	/**
	 * The no-argument constructor keeps this -1; the six-argument constructor overwrites it with
	 * pMemberNo.
	 */
	private long MemberNo = -1;
	private String MarketGameID;
	private String GameVersion;
	private String AutoLoginTicket;
	private DeviceInfo DeviceInfo;
	private String PushID;

	public InitializeEntity() {
	}

	/**
	 * Takes its arguments in a different order from the field declarations: market game ID, game
	 * ID, version, member number, ticket, device. The three leading Strings can be swapped without
	 * a compile error.
	 */
	public InitializeEntity(String pMarketGameID, String pGameID, String pGameVersion, long pMemberNo, String pAutoLoginTicket, com.melviren.palmplesdk.model.auth.DeviceInfo pDeviceInfo){
		MarketGameID = pMarketGameID;
		GameID = pGameID;
		GameVersion = pGameVersion;
		MemberNo = pMemberNo;
		AutoLoginTicket = pAutoLoginTicket;
		DeviceInfo = pDeviceInfo;
	}

	public String getAutoLoginTicket() {
		return AutoLoginTicket;
	}

	public DeviceInfo getDeviceInfo() {
		return DeviceInfo;
	}

	public String getGameID() {
		return GameID;
	}

	public String getGameVersion() {
		return GameVersion;
	}

	public String getMarketGameID() {
		return MarketGameID;
	}

	public long getMemberNo() {
		return MemberNo;
	}

	public String getPushID() {
		return PushID;
	}

	public void setAutoLoginTicket(String autoLoginTicket) {
		AutoLoginTicket = autoLoginTicket;
	}

	public void setDeviceInfo(DeviceInfo deviceInfo) {
		DeviceInfo = deviceInfo;
	}

	public void setGameID(String gameID) {
		GameID = gameID;
	}

	public void setGameVersion(String gameVersion) {
		GameVersion = gameVersion;
	}

	public void setMarketGameID(String marketGameID) {
		MarketGameID = marketGameID;
	}

	public void setMemberNo(long memberNo) {
		MemberNo = memberNo;
	}

	public void setPushID(String pushID) {
		PushID = pushID;
	}
}
