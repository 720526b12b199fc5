/*
 * Confirms a purchase order, allowing one retry. Each callback first raises sdk.orderConfirmCount,
 * which assumes the count is 0 when the first confirm starts. A count below 2 retries with the
 * same IDs and sdk.onOrderConfirmLoadListener, so the next outcome comes back through this class.
 * Every final outcome resets the count to 0. An exhausted retry stores the order, market order and
 * token IDs through PreferUtil.addKeyOrderConfirm.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.api.notifier.PurchaseNotifier;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.loader.OrderConfirmLoader;
import com.melviren.palmplesdk.model.billing.OrderConfirmResult;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PreferUtil;

class MelvirenSdk$9 implements OnLoadListener<OrderConfirmResult> {
	/**
	 * SDK instance holding the order IDs, the retry count and the listener passed to each retry.
	 */
	final MelvirenSdk sdk;

	MelvirenSdk$9(MelvirenSdk psdk) {
		sdk = psdk;
	}

	public void onLoadFail(int code, String message) {

		// Example: the first failure makes the count 1 and retries; a second makes it 2, resets it
		// and stores the IDs. This path never notifies purchase observers.
		sdk.orderConfirmCount++;

		Logger.i("MelvirenSdk",
				"onLoadSuccess orderConfirmCount : " + sdk.orderConfirmCount);

		if (sdk.orderConfirmCount < 2) {
			// The retry reuses the same three IDs and the same listener, so its result returns
			// here with the count carried over.
			LoadManager.startLoad(new OrderConfirmLoader(sdk.mContext,
					sdk.orderId, sdk.marketOrderId, sdk.marketTokenId,
					sdk.onOrderConfirmLoadListener, true));
		} else {
			sdk.orderConfirmCount = 0;
			PreferUtil.addKeyOrderConfirm(sdk.mContext, sdk.orderId,
					sdk.marketOrderId, sdk.marketTokenId);
		}

	}

	public void onLoadSuccess(OrderConfirmResult result) {
		sdk.orderConfirmCount++;

		Logger.i("MelvirenSdk",
				"onLoadSuccess orderConfirmCount : " + sdk.orderConfirmCount);

		if (result != null) {
			int returnCode = result.getReturnCode();
			String returnMessage = result.getReturnMessage();

			Logger.i("MelvirenSdk", "onOrderConfirmLoadListener returnCode : "
					+ returnCode + " , returnMessage : " + returnMessage);

			if (returnCode == 0) {
				// Reset so the next order starts counting from zero.
				sdk.orderConfirmCount = 0;
				Logger.d("MelvirenSdk", "getOrderConfirm() Success!");
				PurchaseNotifier.notifyPurchaseObservers(
						0, "Success",
						sdk.orderId);
			} else if (returnCode > 0 && returnCode < 20000) {
				// Codes 1 to 19999 are retried once. Other nonzero codes are final: no retry, no
				// save, and the observers hear them at once.
				if (sdk.orderConfirmCount < 2) {
					LoadManager.startLoad(new OrderConfirmLoader(sdk.mContext,
							sdk.orderId, sdk.marketOrderId, sdk.marketTokenId,
							sdk.onOrderConfirmLoadListener, true));
				} else {
					// Example: code 500 twice; the first reply makes the count 1 and retries, the
					// second makes it 2, stores the IDs and reports 500.
					sdk.orderConfirmCount = 0;
					PreferUtil.addKeyOrderConfirm(sdk.mContext, sdk.orderId,
							sdk.marketOrderId, sdk.marketTokenId);
					PurchaseNotifier.notifyPurchaseObservers(returnCode,
							returnMessage, sdk.orderId);
				}
			} else {
				sdk.orderConfirmCount = 0;
				PurchaseNotifier.notifyPurchaseObservers(returnCode, returnMessage, sdk.orderId);
			}

		} else {
			// A null result is handled like a retryable code, but after the second attempt
			// observers get -1 with a null message.
			if (sdk.orderConfirmCount < 2) {
				LoadManager.startLoad(new OrderConfirmLoader(sdk.mContext,
						sdk.orderId, sdk.marketOrderId, sdk.marketTokenId,
						sdk.onOrderConfirmLoadListener, true));
			} else {
				sdk.orderConfirmCount = 0;
				PreferUtil.addKeyOrderConfirm(sdk.mContext, sdk.orderId,
						sdk.marketOrderId, sdk.marketTokenId);

				PurchaseNotifier.notifyPurchaseObservers(
						-1, null, sdk.orderId);
			}
		}

	}
};
