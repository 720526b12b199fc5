package com.fsn.cauly;

/** Stand-in for the Cauly SDK's offerwall proxy listener (see BDAdProxy). */
public interface BDAdProxy$BDAdWallProxyListener {
	void onAdWallReceived(int statusCode, String message);

	void onCloseOfferDetails(int statusCode, String message);

	void onCloseOfferwall(int statusCode, String message);

	void onModuleLoaded(int adType, boolean result);

	void onOpenOfferDetails();

	void onOpenOfferwall();

	void onOfferStatusReceived(int statusCode, String message);
}
