/*
 * Turns a secure session ticket load into exactly one call on sdk.onSecureSessionTicketCallback.
 * Success needs a non-null result, return code 0 and a non-null ticket. Every failure path first
 * shows a toast on sdk.mContext and then calls onFail.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.GetSecureSessionTicketResult;
import com.melviren.palmplesdk.util.PAlert;

class MelvirenSdk$6 implements OnLoadListener<GetSecureSessionTicketResult> {
	/**
	 * SDK instance supplying the context and the ticket callback.
	 */
	final MelvirenSdk sdk;
	MelvirenSdk$6(MelvirenSdk psdk) {
		sdk = psdk;
	}

	/** 
	 * Redirection of loading information when loading fails 
	 */
	public void onLoadFail(int code, String message) {
		// A transport failure toasts the loader's message and forwards its code unchanged.
		PAlert.showToast(sdk.mContext, message);
		sdk.onSecureSessionTicketCallback.onFail(code, message);
	}

	/** 
	 * Redirection of loading information when loading succeeds 
	 */ 
	public void onLoadSuccess(GetSecureSessionTicketResult result) {		
		if (result != null) {        			
			int returnCode = result.getReturnCode();
			String returnMessage = result.getReturnMessage();				
			if (returnCode == 0) {
				String secureSessionTicket = result.getSecureSessionTicket();	       
				// A code-0 reply without a ticket still fails: the toast uses "network_error_"
				// formatted with returnCode, which is 0 here, while onFail gets -1 with the plain
				// "network_error" text.
				if (secureSessionTicket != null) {            
					sdk.onSecureSessionTicketCallback.onSuccess(returnCode,
							returnMessage, secureSessionTicket);					
				} else {
					int resId = sdk.mContext.getResources().getIdentifier("network_error_", "string", 
							sdk.mContext.getPackageName());
					String message = sdk.mContext.getString(resId, returnCode);
					PAlert.showToast(sdk.mContext, message);
					resId = sdk.mContext.getResources().getIdentifier("network_error", "string", 
							sdk.mContext.getPackageName());
					String errorMessage = sdk.mContext.getString(resId);
					sdk.onSecureSessionTicketCallback.onFail(-1, errorMessage);        			
				}			
			} else {
				// The server's nonzero code and message are both toasted and forwarded as they
				// are.
				PAlert.showToast(sdk.mContext, returnMessage);
				sdk.onSecureSessionTicketCallback.onFail(returnCode, returnMessage);
			}		        		            		
		} else {
			// A null result uses the same "network_error" text for the toast and for onFail with
			// -1.
			int resId = sdk.mContext.getResources().getIdentifier("network_error", "string", 
					sdk.mContext.getPackageName());
			String errorMessage = sdk.mContext.getString(resId);
			PAlert.showToast(sdk.mContext, errorMessage);		        		
			sdk.onSecureSessionTicketCallback.onFail(-1, errorMessage);
		}		        	
	}

};
