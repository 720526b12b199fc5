/*
 * Holds game settings: a GameName object plus a game ID, launching zone, market game ID and
 * landscape flag, all kept as Strings. The name field's accessors carry the PALMEPLE prefix while
 * the field itself uses MELVIREN, so search by those accessor names when changing it.
 */
package com.melviren.palmplesdk.model.auth;

public class GameInfo {
	/*
	MELVIREN_GAME_NAME : 게임 이름
	MELVIREN_GAME_ID : 게임 ID
	MELVIREN_LAUNCHING_ZONE : 런칭 존
	MELVIREN_MARKET_GAME_ID : 마켓 게임 ID
	MELVIREN_SCREEN_IS_LANDSCAPE : 가로, 세로 여부
	 */

	private GameName MELVIREN_GAME_NAME;
	private String MELVIREN_GAME_ID;
	private String MELVIREN_LAUNCHING_ZONE;
	private String MELVIREN_MARKET_GAME_ID;
	private String MELVIREN_SCREEN_IS_LANDSCAPE;

	public GameName getPALMEPLE_GAME_NAME() {
		return MELVIREN_GAME_NAME;
	}

	public String getMELVIREN_GAME_ID() {
		return MELVIREN_GAME_ID;
	}

	public String getMELVIREN_LAUNCHING_ZONE() {
		return MELVIREN_LAUNCHING_ZONE;
	}

	public String getMELVIREN_MARKET_GAME_ID() {
		return MELVIREN_MARKET_GAME_ID;
	}

	/**
	 * Converts the stored String with Boolean.parseBoolean. "true" in any letter case gives true;
	 * null, "1" or "yes" all give false.
	 */
	public boolean getMELVIREN_SCREEN_IS_LANDSCAPE() {
		return Boolean.parseBoolean(MELVIREN_SCREEN_IS_LANDSCAPE);
	}

	public void setPALMEPLE_GAME_NAME(GameName pALMEPLE_GAME_NAME) {
		MELVIREN_GAME_NAME = pALMEPLE_GAME_NAME;
	}

	public void setMELVIREN_GAME_ID(String pALMEPLE_GAME_ID) {
		MELVIREN_GAME_ID = pALMEPLE_GAME_ID;
	}

	public void setMELVIREN_LAUNCHING_ZONE(String pALMEPLE_LAUNCHING_ZONE) {
		MELVIREN_LAUNCHING_ZONE = pALMEPLE_LAUNCHING_ZONE;
	}

	public void setMELVIREN_MARKET_GAME_ID(String pALMEPLE_MARKET_GAME_ID) {
		MELVIREN_MARKET_GAME_ID = pALMEPLE_MARKET_GAME_ID;
	}

	public void setMELVIREN_SCREEN_IS_LANDSCAPE(String pALMEPLE_SCREEN_IS_LANDSCAPE) {
		MELVIREN_SCREEN_IS_LANDSCAPE = pALMEPLE_SCREEN_IS_LANDSCAPE;
	}
}
