/*
 * Logs each purchase result from the SDK and passes the code, product id and receipt to the
 * engine.
 */
package com.dravonor.melviren;

import android.util.Log;

import com.melviren.palmplesdk.api.notifier.PurchaseNotifier.PurchaseObserver;
import com.dravonor.meetmydragons.JNILib;

/** Hands the market purchase result (return code, product, receipt) to the engine. */
class PurchaseHandler implements PurchaseObserver {
	final MelvirenManager manager;

	PurchaseHandler(MelvirenManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void update(int returnCode, String productId, String receiptCode) {
		Log.i(MelvirenManager.logTag, "MelvirenManager: PurchaseObserver:" + returnCode + ":" + productId);
		// Failures are forwarded too; the engine reads the return code.
		JNILib.nativeOnMelvirenPurchase(returnCode, productId, receiptCode);
	}
}
