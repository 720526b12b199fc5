package com.fsn.cauly;

/** Stand-in for the Cauly SDK's display-ad listener interface (see BDAdProxy). */
public interface CaulySquareDisplayAdListener {
	void onFailedToReceiveDisplayAd(CaulySquareDisplayAd ad, int statusCode, String message);

	void onClosedDisplayAd(CaulySquareDisplayAd ad);

	void onReceiveDisplayAd(CaulySquareDisplayAd ad, boolean result);
}
