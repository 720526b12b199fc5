/*
 * Handles the server unregister result in the same way as logout. It clears in-memory session
 * state on success, stores the returned ticket and notifies UnregisterNotifier observers. Failures
 * also show a toast from a name-resolved string resource.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.api.notifier.UnregisterNotifier;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.UnregisterResult;
import com.melviren.palmplesdk.util.PAlert;

class MelvirenSdk$3 implements OnLoadListener<UnregisterResult> {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$3(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   /**
    * A network failure reports -1 with the loader's error message.
    */
   public void onLoadFail(int errorCode, final String errorMsg) {
      PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(errorCode)}));
      UnregisterNotifier.notifyUnregisterObservers(-1, errorMsg);
   }

   public void onLoadSuccess(UnregisterResult t) {
      if(t != null) {
         int returnCode = t.getReturnCode();
         String returnMessage = t.getReturnMessage();
         // clearMemory() runs before the new ticket is stored, so the ticket from the response is
         // what remains afterwards.
         if(returnCode == 0) {
            MelvirenSdkInternal.clearMemory();
            MelvirenSdkInternal.mSessionTicket = t.getSessionTicket();
            UnregisterNotifier.notifyUnregisterObservers(returnCode, returnMessage);
         } else {
            // A non-zero code leaves the session in memory and gives observers the server's code
            // and message instead of -1.
            PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(returnCode)}));
            UnregisterNotifier.notifyUnregisterObservers(returnCode, returnMessage);
         }
      } else {
         // A null result reports -1 with a null message.
         PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error", "string", this.melvirenSdk.mContext.getPackageName())));
         UnregisterNotifier.notifyUnregisterObservers(-1, (String)null);
      }

   }
}
