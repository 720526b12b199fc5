package com.melviren.palmplesdk.iap.tstore;

/**
 * Builds the parameter string of a T store payment request: "key=value" pairs joined by "&".
 */
public class ParamsBuilder {
	private final StringBuilder params = new StringBuilder();

	public ParamsBuilder put(String key, String value) {
		if (params.length() > 0) params.append('&');
		params.append(key).append('=').append(value);
		return this;
	}

	public String build() {
		return params.toString();
	}
}
