/*
 * Passes an issue-order load to sdk.onIssuOrderCallback. Return code 0 gives onSuccess with the
 * order ID. A loader failure, a nonzero code or a null result gives onFail.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.billing.IssueOrderResult;
import com.melviren.palmplesdk.model.billing.IssueOrderResultContext;

class MelvirenSdk$8
    implements OnLoadListener<IssueOrderResult>
{
	/**
	 * SDK instance supplying the context and the issue-order callback.
	 */
	final MelvirenSdk sdk;

	MelvirenSdk$8(MelvirenSdk psdk)
	{
		sdk = psdk;
	}	

    public void onLoadFail(int code, String message)
    {    
		sdk.onIssuOrderCallback.onFail(code, message);
    }
    
    public void onLoadSuccess(IssueOrderResult result)
    {    	
    	if (result != null) {    
    		int returnCode = result.getReturnCode();
    		String returnMessage = result.getReturnMessage();
    		if (returnCode == 0) {		        	    
    			
    			// Stays null when the result has no context, yet success is still reported, so
    			// code 0 can arrive with a null order ID.
    			String orderID = null;        			

    			IssueOrderResultContext orderContext = result.getContext();
    			if (orderContext != null) {        			
    				orderID = orderContext.getOrderID();
    			}        			
        		sdk.onIssuOrderCallback.onSuccess(returnCode, returnMessage, orderID);
        	} else {        		
        		// The server's nonzero code and message are forwarded unchanged.
        		sdk.onIssuOrderCallback.onFail(returnCode, returnMessage);
        	}
    	} else {
    		// A null result fails with -1 and the "network_error" text.
    		int resId = sdk.mContext.getResources().getIdentifier("network_error", "string", 
    				sdk.mContext.getPackageName());			        		
    		String errorMessage = sdk.mContext.getString(resId);        	        		
    		sdk.onIssuOrderCallback.onFail(-1, errorMessage);
    	}
    }
};
