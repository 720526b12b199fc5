/*
 * Listens for the result of a profile photo update and only writes log lines. It changes no state
 * and calls no callback, so a failed upload is not shown to the user or the caller.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.UserProfilePhotoResult;
import com.melviren.palmplesdk.util.Logger;

class MelvirenSdk$10 implements OnLoadListener<UserProfilePhotoResult> {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$10(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   /**
    * Failures are logged with code and message only.
    */
   public void onLoadFail(int errorCode, final String errorMsg) {
      Logger.i("MelvirenSdk", "errorCode = " + errorCode + "ErrorMsg = " + errorMsg);
   }

   /**
    * Only a return code of 0 is logged; a non-zero code or a null result produces no output at
    * all.
    */
   public void onLoadSuccess(UserProfilePhotoResult t) {
      if(t != null) {
         int returnCode = t.getReturnCode();
         if(returnCode == 0) {
            Logger.i("MelvirenSdk", "returnCode = " + returnCode);
         }
      }

   }
}
