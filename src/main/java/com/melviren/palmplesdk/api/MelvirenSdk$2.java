/*
 * Handles the server logout result. It clears the in-memory session and notifies LogoutNotifier
 * observers. Failures also show a toast built from a string resource found by name.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.api.notifier.LogoutNotifier;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.LogoutResult;
import com.melviren.palmplesdk.util.PAlert;

class MelvirenSdk$2 implements OnLoadListener<LogoutResult> {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$2(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   /**
    * A network failure reports -1 together with the loader's message.
    */
   public void onLoadFail(int errorCode, final String errorMsg) {
      PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(errorCode)}));
      LogoutNotifier.notifyLogoutObservers(-1, errorMsg);
   }

   public void onLoadSuccess(LogoutResult t) {
      if(t != null) {
         int returnCode = t.getReturnCode();
         String returnMessage = t.getReturnMessage();
         // The ticket is assigned after clearMemory(), so the ticket returned by the logout
         // response survives whatever clearMemory() resets.
         if(returnCode == 0) {
            MelvirenSdkInternal.clearMemory();
            MelvirenSdkInternal.mSessionTicket = t.getSessionTicket();
            LogoutNotifier.notifyLogoutObservers(returnCode, returnMessage);
         } else {
            // A rejected logout keeps the session in memory and passes the server's own code and
            // message to observers, not -1.
            PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(returnCode)}));
            LogoutNotifier.notifyLogoutObservers(returnCode, returnMessage);
         }
      } else {
         // A null result reports -1 with a null message.
         PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error", "string", this.melvirenSdk.mContext.getPackageName())));
         LogoutNotifier.notifyLogoutObservers(-1, (String)null);
      }

   }
}
