/*
 * Holds a heartbeat reply on top of BaseResult: a GameNoticeMessage and a session ticket String.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

public class HeartbeatResult extends BaseResult {
	/*
	GameNoticeMessage : 게임 공지 메시지
	SessionTicket : 세션 토큰 값
	 */

	private GameNoticeMessage GameNoticeMessage;
	/**
	 * HeartbeatEntity carries a SessionTicket field too; no code here copies one into the other.
	 */
	private String SessionTicket;

	public GameNoticeMessage getGameNoticeMessage() {
		return GameNoticeMessage;
	}

	public String getSessionTicket() {
		return SessionTicket;
	}

	public void setGameNoticeMessage(GameNoticeMessage gameNoticeMessage) {
		GameNoticeMessage = gameNoticeMessage;
	}

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}
}
