package com.syverio.userinfo;

import org.json.JSONObject;

/**
 * One answer of the platform server: {"S": result code (0 = ok), "M": message, "D": {"oid", "nickname"}}.
 */
public class UserInfo2 {
	private int resultCode;
	private String message = "";
	private long oid;
	private String nickName = "";

	/** Returns null when the text is not such an answer. */
	public static UserInfo2 parse(String text) {
		if (text == null) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(text);
			UserInfo2 u = new UserInfo2();
			u.resultCode = json.getInt("S");
			u.message = json.optString("M");
			JSONObject d = json.optJSONObject("D");
			if (d != null) {
				u.oid = d.optLong("oid");
				u.nickName = d.optString("nickname");
			}
			return u;
		} catch (Exception e) {
			return null;
		}
	}

	public int getResultCode() {
		return resultCode;
	}

	public String getMessage() {
		return message;
	}

	public long getOid() {
		return oid;
	}

	public String getNickName() {
		return nickName;
	}
}
