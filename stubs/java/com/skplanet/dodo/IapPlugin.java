package com.skplanet.dodo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the T store (SK planet) IAP SDK's plugin, a billing service that is not rebuilt.
 * It answers unpaid: every payment request ends with a failure response and no purchase completes.
 * Only a test's own call to setPaid(true) makes requests complete, with a transaction id and
 * receipt made from the request, which go to standin.PaidReceipts.
 */
public class IapPlugin {
	/** Code and message of the unpaid answer. */
	public static final String CODE_UNPAID = "9999";
	public static final String MESSAGE_UNPAID = "payment not completed (T store stand-in: unpaid)";

	private static boolean paid = false;
	private static int requests = 0;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean released = false;

	private IapPlugin(Context context) {
	}

	public static IapPlugin a(Context context) {
		return new IapPlugin(context);
	}

	/** For tests only: whether later payment requests complete. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/** Releases the plugin; answers still pending are dropped. */
	public void a() {
		released = true;
	}

	/**
	 * Takes "key=value&..." parameters (appid, product_id, tid) and answers the callback on the
	 * main thread. Returns the request id under "req.id".
	 */
	public Bundle sendPaymentRequest(String params, final a callback) {
		final String requestId = "req-" + (++requests);
		final String tid = param(params, "tid");
		final String productId = param(params, "product_id");
		final boolean complete = paid;

		handler.post(new Runnable() {
			public void run() {
				if (released) return;
				try {
					JSONObject result = new JSONObject();
					if (complete) {
						result.put("code", "0000");
						result.put("message", "purchase complete");
						result.put("txid", "TX-" + tid);
						result.put("receipt", "receipt:" + productId + ":" + tid);
						standin.PaidReceipts.add("TX-" + tid, "receipt:" + productId + ":" + tid);
					} else {
						result.put("code", CODE_UNPAID);
						result.put("message", MESSAGE_UNPAID);
					}
					JSONObject data = new JSONObject();
					data.put("identifier", requestId);
					data.put("result", result);
					callback.onResponse(new b(data.toString()));
				} catch (JSONException e) {
					callback.onError("-1", e.toString(), "T store stand-in");
				}
			}
		});

		Bundle bundle = new Bundle();
		bundle.putString("req.id", requestId);
		return bundle;
	}

	private static String param(String params, String key) {
		if (params == null) return null;
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals(key)) return pair.substring(eq + 1);
		}
		return null;
	}
}
