/*
 * Passes the outcome of a Kakao message send to the caller's onKakaoSendMessageCallback. The
 * response body is only logged and never reaches the callback.
 */
package com.melviren.palmplesdk.api;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.util.Logger;

import org.json.JSONObject;

class MelvirenSdk$14 extends KakaoResponseHandler {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$14(MelvirenSdk sdk, Context context) {
      super(context);
      this.melvirenSdk = sdk;
   }

   /**
    * The callback gets only the HTTP status and the Kakao error code, so the caller cannot see the
    * error body.
    */
   public void onError(int httpStatus, int errorCode, JSONObject result) {
      if(result != null) {
         Logger.i("MelvirenSdk", "result : " + result.toString());
      }

      this.melvirenSdk.onKakaoSendMessageCallback.onFail(httpStatus, errorCode);
   }

   /**
    * The success callback likewise gets the HTTP status and result code without the JSON body.
    */
   public void onComplete(int httpStatus, int resultCode, JSONObject result) {
      if(result != null) {
         Logger.i("MelvirenSdk", "result : " + result.toString());
      }

      this.melvirenSdk.onKakaoSendMessageCallback.onSuccess(httpStatus, resultCode);
   }
}
