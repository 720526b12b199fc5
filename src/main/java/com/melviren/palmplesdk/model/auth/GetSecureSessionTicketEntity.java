/*
 * Requests a secure session ticket from a member number and a session ticket. The number starts at
 * -1, so an unset one reads -1, not 0.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseEntity;

public class GetSecureSessionTicketEntity extends BaseEntity {
	/*
	MemberNo : 회원번호(사용자 계정)
	SessionTicket : 세션 토큰 값
	 */

	private long MemberNo = -1;
	private String SessionTicket;

	public long getMemberNo() {
		return MemberNo;
	}

	public String getSessionTicket() {
		return SessionTicket;
	}

	public void setMemberNo(long memberNo) {
		MemberNo = memberNo;
	}

	public void setSessionTicket(String sessionTicket) {
		SessionTicket = sessionTicket;
	}
}
