package com.fsn.cauly;

import java.util.ArrayList;

/** Stand-in for the Cauly SDK's offerwall listener interface (see BDAdProxy). */
public interface CaulySquareListener {
	void onOfferListReceived(int statusCode, String message, ArrayList<CaulySquareAd> list);

	void onCloseOfferDetails(int statusCode, String message);

	void onCloseOfferwall(int statusCode, String message);

	void onOpenOfferDetails();

	void onOpenOfferwall();

	void onOfferStatusReceived(int statusCode, String message);
}
