/*
 * Passes an item-info load to sdk.onItemInfoCallback. Return code 0 becomes onSuccess with the
 * item fields copied from the result context. Any other outcome becomes onFail, with no toast.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.billing.ItemInfoResult;
import com.melviren.palmplesdk.model.billing.ItemInfoResultContext;

class MelvirenSdk$7 implements OnLoadListener<ItemInfoResult> {
	/**
	 * SDK instance supplying the context and the item-info callback.
	 */
	final MelvirenSdk sdk;
	MelvirenSdk$7(MelvirenSdk psdk) {
		sdk = psdk;
	}
    public void onLoadFail(int code, String message) {    
    	// The loader's code and message pass through unchanged.
    	sdk.onItemInfoCallback.onFail(code, message);
    }
    
    public void onLoadSuccess(ItemInfoResult result) {    	
    	if (result != null) {    
    		int returnCode = result.getReturnCode();
    		String returnMessage = result.getReturnMessage();
    		if (returnCode == 0) {		        	    
    			// These defaults stay when the context is null, and onSuccess is still called with
    			// code 0, so the receiver can get null strings and zero prices.
    			String price = null;
    			int priceCash = 0;
    			String itemType = null;
    			String gameIDRes = null;
    			String itemIDRes = null;
    			String marketItemID = null;
    			int priceTier = 0;
    			ItemInfoResultContext itemContext = result.getContext();
    			if (itemContext != null) {        			
    				price = itemContext.getPrice();
    				priceCash = itemContext.getPriceCash();
    				itemType = itemContext.getItemType();
    				gameIDRes = itemContext.getGameID();
    				itemIDRes = itemContext.getItemID();   
    				marketItemID = itemContext.getMarketItemID();
    				priceTier = itemContext.getPriceTier();
    			}
    			sdk.onItemInfoCallback.onSuccess(returnCode, returnMessage, price, priceCash,
    	    			itemType, gameIDRes, itemIDRes, marketItemID, priceTier);
        		
        	} else {        		
        		// The server's nonzero code and message are forwarded unchanged.
        		sdk.onItemInfoCallback.onFail(returnCode, returnMessage);
        	}
    	} else {
    		// A null result fails with -1 and the "network_error" string resource text.
    		int resId = sdk.mContext.getResources().getIdentifier("network_error", "string", 
    				sdk.mContext.getPackageName());			        		
    		String errorMessage = sdk.mContext.getString(resId);        	        		
    		sdk.onItemInfoCallback.onFail(-1, errorMessage);
    	}
    }	
};
