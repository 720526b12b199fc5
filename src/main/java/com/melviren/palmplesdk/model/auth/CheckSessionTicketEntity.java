/*
 * Pairs a member number with a plain session ticket, in the same shape as the secure-ticket check
 * class. Unset values read 0 and null.
 */
package com.melviren.palmplesdk.model.auth;

public class CheckSessionTicketEntity {
	/*
	MemberNo : 회원번호(사용자 계정)
	SessionTicket : 세션 토큰 값
	 */

	private long MemberNo;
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
