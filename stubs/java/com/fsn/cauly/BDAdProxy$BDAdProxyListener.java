package com.fsn.cauly;

/** Stand-in for the Cauly SDK's display-ad proxy listener (see BDAdProxy). */
public interface BDAdProxy$BDAdProxyListener {
	void onCloseLandingScreen();

	void onFailedToLoad(int statusCode, String message);

	void onInterstitialAdClosed();

	void onShowLandingScreen();

	void onSucceededToLoad(int statusCode, String message);
}
