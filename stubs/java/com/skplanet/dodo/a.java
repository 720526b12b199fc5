package com.skplanet.dodo;

/**
 * Stand-in for the T store IAP SDK's payment callback (obfuscated name "a" in that SDK).
 */
public interface a {
	void onResponse(b response);

	void onError(String code, String message, String vendor);
}
