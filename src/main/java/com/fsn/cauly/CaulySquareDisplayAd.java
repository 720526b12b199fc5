/*
 * Loads and shows one display ad through a BDAdProxy and passes its results to a weakly held
 * listener. requestDisplayAd builds a proxy from the ad info's data with the Display ad type,
 * starts it, and adds this instance to the static currentDisplayAd list. show then sends message
 * 19 to that proxy. For this to work, setAdInfo must run before requestDisplayAd, and show must
 * come after it.
 */
package com.fsn.cauly;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

public class CaulySquareDisplayAd implements BDAdProxy$BDAdProxyListener {
	/**
	 * Keeps a strong reference to each requested ad so it stays reachable while only a weak
	 * listener points back; cancel removes the entry.
	 */
	static ArrayList<CaulySquareDisplayAd> currentDisplayAd = new ArrayList<CaulySquareDisplayAd>();
	CaulyAdInfo adInfo;
		
	BDAdProxy adProxy;
	WeakReference<CaulySquareDisplayAdListener> listener;
	
	public void cancel() {
		if(adProxy != null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Display - cancel");
			adProxy.setProxyListener(null);
			adProxy.stop();
			adProxy = null;
			currentDisplayAd.remove(this);
		}
	}

	@Override
	public void onCloseLandingScreen() {
	}

	@Override
	public void onFailedToLoad(int statusCode, String message) {
		Logger.writeLog(Logger$LogLevel.Debug, "Display - onFailedToReceiveDisplayAd(" + statusCode + ")" + message);
			
		if (listener != null) {
			CaulySquareDisplayAdListener callback = listener.get();
			
			if (callback != null)
			{
				callback.onFailedToReceiveDisplayAd(this, statusCode, message);
			}
			
			// Removal sits inside the listener check, so with no listener set the failed ad stays
			// in currentDisplayAd.
			currentDisplayAd.remove(this);
		}
	}	

	@Override
	public void onInterstitialAdClosed() {
		Logger.writeLog(Logger$LogLevel.Debug, "Display - onClosedDisplayAd");
		if (listener != null) {
			CaulySquareDisplayAdListener callback = listener.get();
			if (callback != null)
			{
				callback.onClosedDisplayAd(this);				
			}
			
			currentDisplayAd.remove(this);
		}
	}

	@Override
	public void onShowLandingScreen() {
	}

	@Override
	public void onSucceededToLoad(int statusCode, String message) {
		Logger.writeLog(Logger$LogLevel.Debug, "Display - onReceiveDisplayAd(" + statusCode + ")" + message);
		
		if (listener != null) {
			// Only statusCode 0 reports true; a code such as 1 reports false, and the instance
			// stays listed either way.
			boolean result = statusCode==0?true:false;
			CaulySquareDisplayAdListener callback = listener.get();
			if (callback != null) {
				callback.onReceiveDisplayAd(this, result);
			}
		}

	}

	public void requestDisplayAd(Activity activity) {
		// Cancelling first detaches and stops the old proxy and drops this entry, so the add below
		// does not list it twice.
		if(adProxy != null)
		{
			this.cancel();
		}
		
		Logger.writeLog(Logger$LogLevel.Debug, "Display - start");
		// Throws if setAdInfo was never called, since adInfo is still null here.
		HashMap<String, Object> dataObj = adInfo.getDataObject();
		dataObj.put("adType", BDAdProxy$AdType.Display.ordinal());
		adProxy = new BDAdProxy(dataObj, activity, activity);
		adProxy.setProxyListener(this);
		adProxy.start();
		currentDisplayAd.add(this);
	}

	public void setAdInfo(CaulyAdInfo adInfo) {
		this.adInfo = adInfo;
	}

	public void setDisplayAdListener(CaulySquareDisplayAdListener displayAdListener) {
		this.listener = new WeakReference<CaulySquareDisplayAdListener>(displayAdListener);
	}

	public void show() {
		// Does nothing before requestDisplayAd or after cancel, because the proxy is null then.
		if(adProxy != null)
		{
			Logger.writeLog(Logger$LogLevel.Debug, "Display - show");
			adProxy.sendMessage(19, null, null);
		}
	}
}
