package com.melviren.palmplesdk.services.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Google Play in-app billing helper's Inventory: the owned purchases by SKU.
 */
public class Inventory {
	private final Map<String, Purchase> mPurchases = new HashMap<String, Purchase>();

	Inventory(Map<String, Purchase> purchases) {
		mPurchases.putAll(purchases);
	}

	public boolean hasPurchase(String sku) {
		return mPurchases.containsKey(sku);
	}

	public Purchase getPurchase(String sku) {
		return mPurchases.get(sku);
	}
}
