/*
 * Delivers purchase results (a return code, a product id and a receipt code) to the one observer
 * from the latest registration. Notifying with none registered throws NullPointerException.
 */
package com.melviren.palmplesdk.api.notifier;

public class PurchaseNotifier
{
	private static PurchaseObserver purchaseObservers;

	public interface PurchaseObserver
	{
		void update(int returnCode, String productId, String receiptCode);
	}

	public static synchronized void addPurchaseObserver(PurchaseObserver purchaseObserver)
	{
		purchaseObservers = purchaseObserver;
	}

	public static synchronized void notifyPurchaseObservers(int returnCode, String productId, String receiptCode)
	{
		purchaseObservers.update(returnCode, productId, receiptCode);
	}
}
