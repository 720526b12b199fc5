/*
 * Parses the Kakao friends response during login. It rebuilds KakaoManager's friend and app-friend
 * lists from the JSON arrays and splits app-friend user ids into batches on memberIDList for the
 * member lookup. It then ends the login through loginNoti() or leaves it to
 * serviceUserInfobyMemberId(). Errors show a toast and fail the login with the response body as
 * the message.
 */
package com.melviren.palmplesdk.api;

import android.content.Context;

import com.kakao.api.KakaoResponseHandler;
import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.model.auth.KakaoFriendInfo;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class MelvirenSdk$18 extends KakaoResponseHandler {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$18(MelvirenSdk sdk, Context context) {
      super(context);
      this.melvirenSdk = sdk;
   }

   /**
    * Both error branches send the same failure, -1 with the body's string form, whatever the Kakao
    * code.
    */
   public void onError(int httpStatus, int errorCode, JSONObject result) {
      Logger.i("MelvirenSdk", "kakao onError kakaoStatus : " + errorCode);
      PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(errorCode)}));
      if(errorCode == -400) {
         LoginNotifier.notifyLoginObservers(-1, result.toString(), null);
      } else {
         LoginNotifier.notifyLoginObservers(-1, result.toString(), null);
      }

   }

   public void onComplete(int httpStatus, int resultCode, JSONObject result) {
      Logger.i("MelvirenSdk", "kakao onComplete kakaoStatus : " + resultCode);
      // If neither array key is present, the friend lists are left untouched and the login
      // finishes at once.
      if(result.has("app_friends_info") || result.has("friends_info")) {
         JSONArray appfriends = result.optJSONArray("app_friends_info");
         JSONArray friends = result.optJSONArray("friends_info");
         // The old lists are cleared in place rather than replaced, so holders of the list see the
         // new contents.
         if(KakaoManager.getFriends() != null) {
            KakaoManager.getFriends().clear();
         }

         // A missing array gives length 0, so that list ends up empty.
         int length = friends != null ? friends.length() : 0;
         JSONObject friendObject;
         for(int index = 0; index < length; ++index) {
            friendObject = friends.optJSONObject(index);
            // Array entries that are not JSON objects are skipped without error.
            if(friendObject != null) {
               KakaoFriendInfo friendInfo = new KakaoFriendInfo();
               // Only keys present in the entry are copied; absent ones keep KakaoFriendInfo's
               // defaults.
               if(friendObject.has("user_id")) {
                  friendInfo.setKakaoUserId(friendObject.optString("user_id"));
               }

               if(friendObject.has("nickname")) {
                  friendInfo.setKakaoNickName(friendObject.optString("nickname"));
               }

               if(friendObject.has("friend_nickname")) {
                  friendInfo.setKaKaofriendNickName(friendObject.optString("friend_nickname"));
               }

               if(friendObject.has("profile_image_url")) {
                  friendInfo.setKaKaoProfileImageUrl(friendObject.optString("profile_image_url"));
               }

               if(friendObject.has("message_blocked")) {
                  friendInfo.setKaKaoMessageBlocked(friendObject.optString("message_blocked"));
               }

               if(friendObject.has("supported_device")) {
                  friendInfo.setKaKaoSupportedDevice(friendObject.optString("supported_device"));
               }

               KakaoManager.getFriends().add(friendInfo);
            }
         }

         if(KakaoManager.getAppFriends() != null) {
            KakaoManager.getAppFriends().clear();
         }

         // memberIDList is replaced on every response, so batches from an earlier call never mix
         // with this one.
         this.melvirenSdk.memberIDList = new ArrayList();
         length = appfriends != null ? appfriends.length() : 0;
         ArrayList memberIds = new ArrayList();

         for(int index = 0; index < length; ++index) {
            friendObject = appfriends.optJSONObject(index);
            if(friendObject != null) {
               KakaoFriendInfo appFriendInfo = new KakaoFriendInfo();
               if(friendObject.has("user_id")) {
                  String userId = friendObject.optString("user_id");
                  appFriendInfo.setKakaoUserId(userId);
                  // Only entries with a user_id add to the batch, so the total of ids can be lower
                  // than the number of app friends.
                  memberIds.add(userId);
               }

               if(friendObject.has("nickname")) {
                  appFriendInfo.setKakaoNickName(friendObject.optString("nickname"));
               }

               if(friendObject.has("friend_nickname")) {
                  appFriendInfo.setKaKaofriendNickName(friendObject.optString("friend_nickname"));
               }

               if(friendObject.has("profile_image_url")) {
                  appFriendInfo.setKaKaoProfileImageUrl(friendObject.optString("profile_image_url"));
               }

               if(friendObject.has("message_blocked")) {
                  appFriendInfo.setKaKaoMessageBlocked(friendObject.optString("message_blocked"));
               }

               // user ids are grouped into batches of 100 for the member lookup
               if(memberIds.size() == 100) {
                  // Example: 250 app friends with ids fill batches of 100 and 100 here, and the
                  // remaining 50 are added after the loop.
                  this.melvirenSdk.memberIDList.add(memberIds);
                  memberIds = new ArrayList();
               }

               KakaoManager.getAppFriends().add(appFriendInfo);
            }
         }

         // The last batch is always appended, even when empty. With exactly 100 ids, or with no
         // app friends, memberIDList ends with an empty list.
         this.melvirenSdk.memberIDList.add(memberIds);
         // loginNoti() is called directly only when serviceUserInfobyMemberId() returns false.
         if(!this.melvirenSdk.serviceUserInfobyMemberId()) {
            this.melvirenSdk.loginNoti();
         }
      } else {
         this.melvirenSdk.loginNoti();
      }

   }
}
