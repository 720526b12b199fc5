package com.skplanet.dodo;

/**
 * Stand-in for the T store IAP SDK's payment response (obfuscated name "b" in that SDK):
 * a() is the length of the JSON data, b() the data.
 */
public class b {
	private final String data;

	b(String data) {
		this.data = data;
	}

	public int a() {
		return data == null ? 0 : data.length();
	}

	public String b() {
		return data;
	}
}
