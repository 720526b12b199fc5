/*
 * Handles the Kakao profile response during login. On success it stores the user's Kakao id,
 * nickname, image and message setting in KakaoManager. It uploads the image to the server only
 * when it differs from the cached one, then moves on to loading friends. On error it clears the
 * in-memory session and fails the login.
 */
package com.melviren.palmplesdk.api;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.LoadManager;
import com.melviren.palmplesdk.loader.SetUserProfilePhotoLoader;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;

import org.json.JSONObject;

class MelvirenSdk$17 extends KakaoResponseHandler {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$17(MelvirenSdk sdk, Context context) {
      super(context);
      this.melvirenSdk = sdk;
   }

   /**
    * The session state is cleared before observers hear of the failure, so a listener that checks
    * it sees a logged-out state. The result body is turned into the message string, so it is
    * expected to be non-null.
    */
   public void onError(int httpStatus, int errorCode, JSONObject result) {
      PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(errorCode)}));
      MelvirenSdkInternal.clearMemory();
      if(errorCode == -400) {
         LoginNotifier.notifyLoginObservers(-1, result.toString(), null);
      } else {
         LoginNotifier.notifyLoginObservers(-1, result.toString(), null);
      }

   }

   /**
    * optString returns an empty string for a missing key, so absent fields are stored as empty
    * strings rather than null.
    */
   public void onComplete(int httpStatus, int resultCode, JSONObject result) {
      String kakaoUserId = result.optString("user_id");
      String kakaoNickName = result.optString("nickname");
      String kakaoImgUrl = result.optString("profile_image_url");
      String kakaoMessageBlocked = result.optString("message_blocked");
      KakaoManager.setUserId(kakaoUserId);
      KakaoManager.setNickName(kakaoNickName);
      KakaoManager.setProfileImageUrl(kakaoImgUrl);
      KakaoManager.setMessageBlocked(kakaoMessageBlocked);
      Logger.i("MelvirenSdk", "kakaoImgUrl : " + kakaoImgUrl);
      // The cached URL is updated before the upload starts, so a repeated profile response with
      // the same image does not start a second upload.
      if(kakaoImgUrl != null && !kakaoImgUrl.equals(MelvirenSdkInternal.mProfileImgUrl)) {
         MelvirenSdkInternal.mProfileImgUrl = kakaoImgUrl;
         LoadManager.startLoad(new SetUserProfilePhotoLoader(this.melvirenSdk.mContext, kakaoImgUrl, false, this.melvirenSdk.onSetUseProfilePhotoLoadListener, true));
      }

      // friends() runs whether or not an upload was started; the upload finishes on its own
      // listener.
      this.melvirenSdk.friends();
   }
}
