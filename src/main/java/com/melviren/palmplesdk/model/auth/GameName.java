/*
 * Holds two name Strings, EN and KO, each stored and returned as given.
 */
package com.melviren.palmplesdk.model.auth;

public class GameName {
	/*
	EN : 게임명_영문
	KO : 게임명_한글
	 */

	private String EN;
	private String KO;

	public String getEN() {
		return EN;
	}

	public String getKO() {
		return KO;
	}

	public void setEN(String eN) {
		EN = eN;
	}

	public void setKO(String kO) {
		KO = kO;
	}
}
