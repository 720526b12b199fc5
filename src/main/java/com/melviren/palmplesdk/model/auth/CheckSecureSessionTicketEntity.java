/*
 * Pairs a member number with a secure session ticket. Until they are set, the number reads 0 and
 * the ticket null, and the class does not extend BaseEntity.
 */
package com.melviren.palmplesdk.model.auth;

public class CheckSecureSessionTicketEntity {
	/*
	MemberNo : 회원번호(사용자 계정)
	SecureSessionTicket : 보안 세션 토큰 값
	 */

	private long MemberNo;
	private String SecureSessionTicket;

	public long getMemberNo() {
		return MemberNo;
	}

	public String getSecureSessionTicket() {
		return SecureSessionTicket;
	}

	public void setMemberNo(long memberNo) {
		MemberNo = memberNo;
	}

	public void setSecureSessionTicket(String secureSessionTicket) {
		SecureSessionTicket = secureSessionTicket;
	}
}
