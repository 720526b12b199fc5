/*
 * Relays a Kakao Story request outcome to KakaoStoryNotifier. Success and error are passed on the
 * same way, and both log at error level.
 */
package com.melviren.palmplesdk.api;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.api.notifier.KakaoStoryNotifier;
import com.melviren.palmplesdk.util.Logger;

import org.json.JSONObject;

class MelvirenSdk$15 extends KakaoResponseHandler {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$15(MelvirenSdk sdk, Context context) {
      super(context);
      this.melvirenSdk = sdk;
   }

   /**
    * Observers get the same notification for completion and error. They have to tell the two apart
    * from the HTTP status and Kakao code.
    */
   protected void onComplete(int httpStatus, int errorCode, JSONObject result) {
      KakaoStoryNotifier.notifyKakaoStoryObservers(httpStatus, errorCode, result);
      Logger.e("MelvirenSdk", "onComplete!! httpStatus : " + httpStatus + " kakaoStatus : " + errorCode);
   }

   /**
    * The error path sends the same three values, including the raw JSON result.
    */
   protected void onError(int httpStatus, int errorCode, JSONObject result) {
      KakaoStoryNotifier.notifyKakaoStoryObservers(httpStatus, errorCode, result);
      Logger.e("MelvirenSdk", "onError !! httpStatus : " + httpStatus + " kakaoStatus : " + errorCode);
   }
}
