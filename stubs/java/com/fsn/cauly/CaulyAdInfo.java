package com.fsn.cauly;

import java.util.HashMap;

/** Stand-in for the Cauly SDK's ad settings (see BDAdProxy): the app code, handed out as a fresh map. */
public class CaulyAdInfo {
	private final HashMap<String, Object> data;

	CaulyAdInfo(HashMap<String, Object> data) {
		this.data = data;
	}

	public HashMap<String, Object> getDataObject() {
		return new HashMap<String, Object>(data);
	}
}
