/*
 * Handles the result of the notice check that runs before login. A load failure, a null result or
 * a nonzero return code makes login observers hear -1. On return code 0 it shows at most one item,
 * a code-1 notice, then an update, then a code-3 notice, in that order of preference. Only when
 * none of these is shown does it load Kakao settings into sdk.kakao and call sdk.loginKakao. It
 * shares the sdk's context and Kakao field, and can set the static MelvirenSdkInternal.m_isEvent.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.CheckNoticeResult;
import com.melviren.palmplesdk.model.auth.NoticeMessage;
import com.melviren.palmplesdk.model.auth.UpdateMessage;
import com.melviren.palmplesdk.util.Logger;

import java.util.List;

class MelvirenSdk$5
    implements OnLoadListener<CheckNoticeResult>
{
	/**
	 * SDK instance whose context this listener reads and whose kakao field it sets.
	 */
	final MelvirenSdk sdk;

	MelvirenSdk$5(MelvirenSdk psdk)
	{
		sdk = psdk;
	}

   /** 
    * Redirection of loading information when loading fails 
    */
    public void onLoadFail(int code, String message)
    {		
    	// The loader's own code is dropped, so observers always get -1 with the message and no
    	// extra data.
    	LoginNotifier.notifyLoginObservers(-1, message, null);
    }
    
    /**
     * Redirection of loading information when loading succeeds 
     */
    public void onLoadSuccess(CheckNoticeResult result) {		
        Logger.i("MelvirenSdk", "onCheckNoticeResultLoadListener onLoadSuccess");
        if (result != null) {	        
        	int returnCode = result.getReturnCode();
        	String returnMessage = result.getReturnMessage();
        	// Only 0 goes on; any other code reaches observers as -1 with the server's message.
        	if (returnCode == 0) {
            	List<NoticeMessage> nMessageList = result.getNoticeMessageList();
            	UpdateMessage updateMessage = result.getUpdateMessage();
            	
            	NoticeMessage preMessage = null;
            	NoticeMessage postMessage = null;
            	
            	if (nMessageList != null && nMessageList.size() > 0) {
            		// If a code appears more than once, the last message with that code is kept.
            		// Code 2 only sets MelvirenSdkInternal.m_isEvent and shows nothing.
            		for (NoticeMessage nMessage : nMessageList) {
            			if (nMessage.getNoticeCode() == 1) {
            				preMessage = nMessage;
            			} else if (nMessage.getNoticeCode() == 2) {
            				MelvirenSdkInternal.m_isEvent = true;
            			} else if (nMessage.getNoticeCode() == 3) {
            				postMessage = nMessage;
            			}
            		}
            	}
            	
            	//update version보다 notice를 우선
            	if (preMessage != null){            		
            		// For example, a list holding codes 3 and 1 shows the code-1 notice only, and
            		// neither the code-3 notice nor login is started here.
            		MelvirenSdk.viewNotice(sdk.mContext, preMessage.getNoticeCode(), preMessage.getNoticeTitle(), 
        	    			preMessage.getNoticeMessage(), preMessage.getNoticeUrl(), false);            	
            	} else if (updateMessage != null && updateMessage.getUpdateCode() > 0) {
            		Logger.d("MelvirenSdk", "updateMessage!");
            		// An update is shown only when its update code is above 0, so a zero or
            		// negative code falls through to the code-3 notice or to login.
            		MelvirenSdk.viewUpdate(sdk.mContext, updateMessage.getUpdateCode(), updateMessage.getPackageName(),
            				updateMessage.getUpdateVersion(), updateMessage.getUpdateUrl(), 
            				updateMessage.getNoticeUrl());
            	} else if (postMessage != null) {
            		MelvirenSdk.viewNotice(sdk.mContext, postMessage.getNoticeCode(), postMessage.getNoticeTitle(), 
        	    			postMessage.getNoticeMessage(), postMessage.getNoticeUrl(), false);
            	} else {                		
                	// 설정 정보 가져오기
                	sdk.kakao = KakaoManager.getKakao(sdk.mContext);
                	// Without Kakao settings, login fails with the "fail_get_setting_info" string
                	// resource, looked up by name in the app package, and loginKakao is not
                	// reached.
                	if (sdk.kakao == null) {     
                		int resId = sdk.mContext.getResources().getIdentifier("fail_get_setting_info", "string", sdk.mContext.getPackageName());
                		String message = sdk.mContext.getString(resId);
                		LoginNotifier.notifyLoginObservers(-1, message, null);
                		return;
                	}
                	
                	// Reached only when nothing was shown, so a shown notice or update leaves
                	// login unstarted by this listener.
                	sdk.loginKakao();
                }                
        	} else {        		
        		LoginNotifier.notifyLoginObservers(-1, returnMessage, null);
        	}
        } else {        		
    		// A null result reports -1 with no message at all.
    		LoginNotifier.notifyLoginObservers(-1, null, null);
    	}            
    }
}
