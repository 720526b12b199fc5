/*
 * Waits for the Kakao unregister response. When it completes, starts the SDK's own unregister
 * request through LoadManager with the SDK's unregister listener.
 */
package com.melviren.palmplesdk.api;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.UnregisterLoader;

import org.json.JSONObject;

class MelvirenSdk$13 extends KakaoResponseHandler {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$13(MelvirenSdk sdk, Context context) {
      super(context);
      this.melvirenSdk = sdk;
   }

   /**
    * A Kakao error is ignored, so the server unregister never runs and no observer hears of it.
    */
   public void onError(int httpStatus, int errorCode, JSONObject result) {
   }

   public void onComplete(int httpStatus, int resultCode, JSONObject result) {
      LoadManager.startLoad(new UnregisterLoader(this.melvirenSdk.mContext, this.melvirenSdk.onUnregisterLoadListener, true));
   }
}
