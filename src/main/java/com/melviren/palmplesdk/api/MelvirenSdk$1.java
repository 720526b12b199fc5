/*
 * Handles the server's answer to the SDK initialize request. On success it copies the session
 * ticket, billing key and the user's own profile into shared static state and preferences, then
 * reports through sendInitializeCallback. Every failure path shows a toast and calls
 * onInitializeCallback.onFail with -1. The toast and message text come from string resources
 * looked up by name at runtime.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.Define;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.InitializeResult;
import com.melviren.palmplesdk.model.auth.MyInfo;
import com.melviren.palmplesdk.util.PAlert;
import com.melviren.palmplesdk.util.PreferUtil;

class MelvirenSdk$1 implements OnLoadListener<InitializeResult> {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$1(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   /**
    * Transport failure: the toast shows the loader's error code in the formatted message. The
    * callback always gets -1 and the plain message, and the loader's errorMsg is not passed on.
    */
   public void onLoadFail(int errorCode, final String errorMsg) {
      PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(errorCode)}));
      this.melvirenSdk.onInitializeCallback.onFail(-1, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error", "string", this.melvirenSdk.mContext.getPackageName())));
   }

   /**
    * The return code and message are stored on the SDK before branching, so they stay readable
    * later whether initialization succeeded or not.
    */
   public void onLoadSuccess(InitializeResult t) {
      if(t != null) {
         this.melvirenSdk.initializeReturnCode = t.getReturnCode();
         this.melvirenSdk.initializeReturnMessage = t.getReturnMessage();
         // Only a return code of 0 sets the global init flag and fills the session state; any
         // other code leaves them as they were.
         if(this.melvirenSdk.initializeReturnCode == 0) {
            Define.MELVIREN_INIT_FLAG = true;
            MelvirenSdkInternal.mSessionTicket = t.getSessionTicket();
            PreferUtil.setInAppBillingKey(this.melvirenSdk.mContext, t.getInAppBillingKey());
            MyInfo myInfo = t.getMyInfo();
            // A missing profile still counts as success: the member fields and stored profile are
            // simply not updated.
            if(myInfo != null) {
               MelvirenSdkInternal.mMemberNo = myInfo.getMemberNo();
               MelvirenSdkInternal.mNickName = myInfo.getNickName();
               MelvirenSdkInternal.mProfileImgUrl = myInfo.getProfileImgUrl();
               PreferUtil.setMyInfo(this.melvirenSdk.mContext, myInfo);
            }

            // The success callback is sent only after all state is stored, so a caller reacting to
            // it already sees the new ticket and profile.
            this.melvirenSdk.sendInitializeCallback(this.melvirenSdk.initializeReturnCode);
         } else {
            // A server-side rejection formats the server's return code into both the toast and the
            // failure message, but the callback code is still -1.
            PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(this.melvirenSdk.initializeReturnCode)}));
            this.melvirenSdk.onInitializeCallback.onFail(-1, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(this.melvirenSdk.initializeReturnCode)}));
         }
      } else {
         // A null result is treated like a network error, with the plain message and no code.
         PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error", "string", this.melvirenSdk.mContext.getPackageName())));
         this.melvirenSdk.onInitializeCallback.onFail(-1, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error", "string", this.melvirenSdk.mContext.getPackageName())));
      }

   }
}
