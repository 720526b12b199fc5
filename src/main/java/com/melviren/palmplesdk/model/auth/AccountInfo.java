/*
 * Holds three account strings (an ID, a ticket and a type) with plain getters and setters; each
 * field stays null until its setter is called, and no value is checked.
 */
package com.melviren.palmplesdk.model.auth;

public class AccountInfo {
	/*
	AccountID : 계정 식별번호
	AccountTicket : 계정 토큰값
	AccountType : 계정 타입
	 */

	private String AccountID;
	private String AccountTicket;
	private String AccountType;

	public String getAccountID() {
		return AccountID;
	}

	public String getAccountTicket() {
		return AccountTicket;
	}

	public String getAccountType() {
		return AccountType;
	}

	public void setAccountID(String accountID) {
		AccountID = accountID;
	}

	public void setAccountTicket(String accountTicket) {
		AccountTicket = accountTicket;
	}

	public void setAccountType(String accountType) {
		AccountType = accountType;
	}
}
