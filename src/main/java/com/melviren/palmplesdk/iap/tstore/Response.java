package com.melviren.palmplesdk.iap.tstore;

/**
 * The JSON data of a T store payment response (read with Gson).
 */
public class Response {
	public String identifier;
	public Result result;

	public static class Result {
		public String code;
		public String message;
		public String txid;
		public String receipt;
	}
}
