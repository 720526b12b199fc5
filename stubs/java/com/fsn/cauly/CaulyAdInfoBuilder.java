package com.fsn.cauly;

import java.util.HashMap;

/** Stand-in for the Cauly SDK's ad settings builder (see BDAdProxy). */
public class CaulyAdInfoBuilder {
	private final HashMap<String, Object> data = new HashMap<String, Object>();

	public CaulyAdInfoBuilder(String appCode) {
		data.put("appCode", appCode);
	}

	public CaulyAdInfo build() {
		return new CaulyAdInfo(data);
	}
}
