/*
 * Receives the result of a tracking report request and only logs it. No state changes and no
 * callback is made, so failures are invisible to the caller.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.IGAWorksResult;
import com.melviren.palmplesdk.util.Logger;

class MelvirenSdk$4 implements OnLoadListener<IGAWorksResult> {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$4(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   /**
    * Failures are logged with their code and message only.
    */
   public void onLoadFail(int errorCode, final String errorMsg) {
      Logger.i("MelvirenSdk", "onIGAWorksResultLoadListener onLoadFail errorCode : " + errorCode + " , strError : " + errorMsg);
   }

   public void onLoadSuccess(IGAWorksResult t) {
      Logger.i("MelvirenSdk", "onIGAWorksResultLoadListener onLoadSuccess");
      // A null result logs just the success line with no details.
      if(t != null) {
         Logger.i("MelvirenSdk", "onIGAWorksResultLoadListener : " + t.toString());
      }

   }
}
