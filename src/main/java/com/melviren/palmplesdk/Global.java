package com.melviren.palmplesdk;

import com.google.gson.Gson;

/**
 * Shared objects of the SDK. gson maps the models by their field names (the server's JSON keys).
 */
public class Global {
	public static Gson gson = new Gson();
}
