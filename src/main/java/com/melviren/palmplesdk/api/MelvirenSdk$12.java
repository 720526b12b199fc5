/*
 * Waits for the Kakao logout response. When it completes, starts the SDK's own logout request
 * through LoadManager with the SDK's logout listener.
 */
package com.melviren.palmplesdk.api;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.LogoutLoader;

import org.json.JSONObject;

class MelvirenSdk$12 extends KakaoResponseHandler {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$12(MelvirenSdk sdk, Context context) {
      super(context);
      this.melvirenSdk = sdk;
   }

   /**
    * A Kakao error is ignored: no server logout is started and no observer is notified.
    */
   public void onError(int httpStatus, int errorCode, JSONObject result) {
   }

   public void onComplete(int httpStatus, int resultCode, JSONObject result) {
      LoadManager.startLoad(new LogoutLoader(this.melvirenSdk.mContext, this.melvirenSdk.onLogoutLoadListener, true));
   }
}
