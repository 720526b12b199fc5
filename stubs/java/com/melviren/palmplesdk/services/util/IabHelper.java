package com.melviren.palmplesdk.services.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Google Play in-app billing v3 helper (IabHelper; outside code bundled under the
 * SDK's package name). Google Play billing is a billing service and is not rebuilt. The stand-in
 * answers unpaid: a purchase flow ends with response 1005 (not completed) and the inventory holds
 * nothing. Only a test's own call to setPaid(true) makes purchase flows complete; a completed
 * purchase stays owned until it is consumed, and its order id and token go to standin.PaidReceipts.
 * Answers come on the main thread.
 */
public class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	/** Setup failed: no public key was given. */
	public static final int RESPONSE_SETUP_FAILED = 1003;
	/** The purchase was not completed. */
	public static final int RESPONSE_PURCHASE_NOT_COMPLETED = 1005;
	/** The item to consume is not owned. */
	public static final int RESPONSE_ITEM_NOT_OWNED = 1006;
	/** The helper was used before setup or after dispose. */
	public static final int RESPONSE_NOT_SET_UP = 1008;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	// * the account's owned purchases, shared by all helpers
	private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();
	private static boolean paid = false;
	private static int orders = 0;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final String mKey;
	private boolean mSetupDone = false;
	private boolean mDisposed = false;

	private int mRequestCode = -1;
	private String mPurchasingSku = null;
	private OnIabPurchaseFinishedListener mPurchaseListener = null;

	public IabHelper(Context context, String base64PublicKey) {
		mKey = base64PublicKey;
	}

	/** For tests only: whether later purchase flows complete. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public void enableDebugLogging(boolean enable) {
	}

	private void post(Runnable r) {
		mHandler.post(r);
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mSetupDone = !TextUtils.isEmpty(mKey) && !mDisposed;
		final IabResult result = mSetupDone ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful.")
				: new IabResult(RESPONSE_SETUP_FAILED, "Billing setup failed: no public key.");
		post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(result);
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final IabResult result = mSetupDone ? new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful.")
				: new IabResult(RESPONSE_NOT_SET_UP, "Billing helper is not set up.");
		final Inventory inventory;
		synchronized (owned) {
			inventory = new Inventory(owned);
		}
		post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(result, inventory);
			}
		});
	}

	/**
	 * Starts a purchase; its outcome reaches the listener as from handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, final int requestCode, OnIabPurchaseFinishedListener listener) {
		mRequestCode = requestCode;
		mPurchasingSku = sku;
		mPurchaseListener = listener;
		final boolean complete = paid;
		post(new Runnable() {
			public void run() {
				handleActivityResult(requestCode, complete ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
			}
		});
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) return false;
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		String sku = mPurchasingSku;
		mRequestCode = -1;
		mPurchaseListener = null;
		mPurchasingSku = null;

		if (!mSetupDone || mDisposed) {
			listener.onIabPurchaseFinished(new IabResult(RESPONSE_NOT_SET_UP, "Billing helper is not set up."), null);
		} else if (resultCode == Activity.RESULT_OK && paid && sku != null) {
			Purchase purchase;
			synchronized (owned) {
				purchase = new Purchase("GPA.standin-" + (++orders), UUID.randomUUID().toString(), sku);
				owned.put(sku, purchase);
				standin.PaidReceipts.add(purchase.getOrderId(), purchase.getToken());
			}
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(RESPONSE_PURCHASE_NOT_COMPLETED, "Purchase not completed (billing stand-in: unpaid)."), null);
		}
		return true;
	}

	/**
	 * As above, for a helper that did not launch the flow itself: the result goes to the given
	 * listener. Nothing is pending in a new helper, so it is not handled.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data, OnIabPurchaseFinishedListener listener) {
		if (mPurchaseListener == null && requestCode == mRequestCode) mPurchaseListener = listener;
		return handleActivityResult(requestCode, resultCode, data);
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IabResult result;
		synchronized (owned) {
			if (mSetupDone && purchase != null && owned.get(purchase.getSku()) == purchase) {
				owned.remove(purchase.getSku());
				result = new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku());
			} else {
				result = new IabResult(RESPONSE_ITEM_NOT_OWNED, "Item not owned.");
			}
		}
		post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	public void dispose() {
		mDisposed = true;
		mSetupDone = false;
		mPurchaseListener = null;
	}
}
