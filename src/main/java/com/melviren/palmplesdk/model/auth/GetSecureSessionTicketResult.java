/*
 * Adds one field to BaseResult: the secure session ticket String, which stays null until its
 * setter is called.
 */
package com.melviren.palmplesdk.model.auth;

import com.melviren.palmplesdk.model.BaseResult;

public class GetSecureSessionTicketResult extends BaseResult {
	/*
	SecureSessionTicket : 보안 세션 토큰 값
	 */

	private String SecureSessionTicket;

	public String getSecureSessionTicket() {
		return SecureSessionTicket;
	}

	public void setSecureSessionTicket(String secureSessionTicket) {
		SecureSessionTicket = secureSessionTicket;
	}
}
