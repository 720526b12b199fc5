/*
 * Bridges the Cauly offerwall SDK to the native game. init builds the SDK object from an app code
 * and registers this instance as its listener. openOfferwall tags the session with a custom id and
 * shows the offer list, and reportInstallComplete reports an execution-complete action. Opening
 * the offerwall pauses the native side and closing it resumes it; the other callbacks only log.
 * init must run before the other public methods, because caulySquare is null until then.
 */
package com.dravonor.melviren;

import android.app.Activity;
import android.util.Log;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulySquare;
import com.fsn.cauly.CaulySquare$CaulySquareActionType;
import com.fsn.cauly.CaulySquareAd;
import com.fsn.cauly.CaulySquareDisplayAd;
import com.fsn.cauly.CaulySquareDisplayAdListener;
import com.fsn.cauly.CaulySquareListener;
import com.dravonor.meetmydragons.JNILib;
import com.dravonor.meetmydragons.MainActivity;

import java.util.ArrayList;

public class CaulyOfferwall implements CaulySquareDisplayAdListener, CaulySquareListener{
	private Activity activity = null;
	/**
	 * Created in init and used by every later call; this object also delivers the callbacks below.
	 */
	CaulySquare caulySquare;
	
    private static final String tag = MainActivity.TAG;
	
    
    public void init(Activity activity){
    	this.activity = activity;
    	
    	CaulyAdInfo adInfo = new CaulyAdInfoBuilder("CAULY_APP_CODE").build();
    	caulySquare = CaulySquare.initWithAdInfo(this.activity,  adInfo);
    	caulySquare.setListener(this);
    }
    
	/**
	 * The custom id is set before showing so the opened offerwall carries it. The string argument
	 * is the title shown on the offerwall.
	 */
	public void openOfferwall(String customId) {
		caulySquare.setCustomId(customId);
		caulySquare.showOfferwall(this.activity, "무료 루비 얻기");//offerwall title
	}

	public void reportInstallComplete(){
		caulySquare.reportAction(this.activity, CaulySquare$CaulySquareActionType.EXECUTION_COMPLETE, "설치 완료");
	}
	
	@Override
	public void onCloseOfferDetails(int arg1, String msg) {
        Log.d(tag, "CAULY: onCloseOfferDetails");
	}

	@Override
	public void onCloseOfferwall(int arg1, String msg) {
        Log.d(tag, "CAULY: onCloseOfferwall:"+arg1+":"+msg);  
        JNILib.nativeResume();		
	}

	@Override
	public void onClosedDisplayAd(CaulySquareDisplayAd ad) {
        Log.d(tag, "CAULY: onCloseDiplayAd");  	
	}

	@Override
	public void onFailedToReceiveDisplayAd(CaulySquareDisplayAd ad, int arg1,
			String msg) {
        Log.d(tag, "CAULY: onFailedToReceiveDisplayAd");  	
		
	}

	@Override
	public void onOfferListReceived(int arg1, String msg,
			ArrayList<CaulySquareAd> arg3) {
        Log.d(tag, "CAULY: onOpenOfferListReceived:"+arg1+","+msg);  
		
	}

	@Override
	public void onOfferStatusReceived(int reward, String msg) {
        Log.d(tag, "CAULY: onOpenOfferStatusReceived:"+reward+","+msg);  
		
	}

	@Override
	public void onOpenOfferDetails() {
        Log.d(tag, "CAULY: onOpenOfferDetails");  
		
	}

	/**
	 * Pairs with onCloseOfferwall: the native side is paused here and resumed there, so the game
	 * stays halted while the offerwall covers it.
	 */
	@Override
	public void onOpenOfferwall() {
        Log.d(tag, "CAULY: onOpenOfferwall");  
        JNILib.nativePause();		
	}

	@Override
	public void onReceiveDisplayAd(CaulySquareDisplayAd ad, boolean arg1) {
        Log.d(tag, "CAULY: onReceiveDisplayAd");  
		
	}


}
