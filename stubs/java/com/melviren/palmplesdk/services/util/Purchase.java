package com.melviren.palmplesdk.services.util;

/**
 * Stand-in for the Google Play in-app billing helper's Purchase: one completed, not yet consumed
 * purchase.
 */
public class Purchase {
	private final String mOrderId;
	private final String mToken;
	private final String mSku;

	Purchase(String orderId, String token, String sku) {
		mOrderId = orderId;
		mToken = token;
		mSku = sku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getToken() {
		return mToken;
	}

	public String getSku() {
		return mSku;
	}

	public String toString() {
		return "Purchase(" + mSku + ", " + mOrderId + ")";
	}
}
