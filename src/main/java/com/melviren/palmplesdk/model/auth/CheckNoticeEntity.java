/*
 * Gathers the values for a notice check request: market game ID, game version, member number,
 * device info, session ticket and API version. It can be filled at once by the six-argument
 * constructor or field by field through setters. Unlike most request classes here, it does not
 * extend BaseEntity.
 */
package com.melviren.palmplesdk.model.auth;

public class CheckNoticeEntity {
	/*
	MarketGameID : 마켓 게임 아이디
	GameVersion : 버전 정보
	MemberNo : 회원번호(기본값 -1)
	DeviceInfo : 디바이스 정보
	SessionTicket : 세션 토큰 값
	APIVersion : API 버전
	 */
	private String MarketGameID;
	private String GameVersion;
	/**
	 * An object built with the no-argument constructor and never given a member number reads -1
	 * here rather than 0.
	 */
	private long MemberNo = -1;
	private DeviceInfo DeviceInfo;
	private String SessionTicket;
	private String APIVersion;

	public CheckNoticeEntity() {
	}

	/**
	 * Each argument goes straight into the matching field. Four of the six arguments are Strings,
	 * so swapping two of them still compiles.
	 */
	public CheckNoticeEntity(String pMarketGameID, String pGameVersion, long pMemberNo, com.melviren.palmplesdk.model.auth.DeviceInfo pDeviceInfo,
			String pSessionTicket, String pAPIVersion) {
		MarketGameID = pMarketGameID;
		GameVersion = pGameVersion;
		MemberNo = pMemberNo;
		DeviceInfo = pDeviceInfo;
		SessionTicket = pSessionTicket;
		APIVersion = pAPIVersion;
	}

	public String getAPIVersion() {
		return APIVersion;
	}

	public DeviceInfo getDeviceInfo() {
		return DeviceInfo;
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

	public String getSessionTicket() {
		return SessionTicket;
	}

	public void setAPIVersion(String pAPIVersion) {
		APIVersion = pAPIVersion;
	}

	public void setDeviceInfo(DeviceInfo pDeviceInfo) {
		DeviceInfo = pDeviceInfo;
	}

	public void setGameVersion(String pGameVersion) {
		GameVersion = pGameVersion;
	}

	public void setMarketGameID(String pMarketGameID) {
		MarketGameID = pMarketGameID;
	}

	public void setMemberNo(long pMemberNo) {
		MemberNo = pMemberNo;
	}

	public void setSessionTicket(String pSessionTicket) {
		SessionTicket = pSessionTicket;
	}
}
