/*
 * Handles the server lookup that maps Kakao app friends to member records during login. Each
 * returned friend is registered with KakaoManager. Login observers are told of success or failure
 * through LoginNotifier or through loginNoti(). Errors also show a toast built from a
 * name-resolved string resource.
 */
package com.melviren.palmplesdk.api;

import com.melviren.palmplesdk.api.notifier.LoginNotifier;
import com.melviren.palmplesdk.kakao.KakaoManager;
import com.melviren.palmplesdk.loader.OnLoadListener;
import com.melviren.palmplesdk.model.auth.GetUserInfoByMemberIDResult;
import com.melviren.palmplesdk.model.auth.MelvirenFriendInfo;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;

import java.util.Iterator;

class MelvirenSdk$11 implements OnLoadListener<GetUserInfoByMemberIDResult> {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$11(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   /**
    * A network failure ends the login with -1, the loader's message and a null third argument.
    */
   public void onLoadFail(int errorCode, final String errorMsg) {
      PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(errorCode)}));
      LoginNotifier.notifyLoginObservers(-1, errorMsg, null);
   }

   public void onLoadSuccess(GetUserInfoByMemberIDResult t) {
      Logger.d("MelvirenSdk", "onUserInfoByMemberIdListener onLoadSuccess()");
      if(t != null) {
         int returnCode = t.getReturnCode();
         Logger.i("MelvirenSdk", "onUserInfoByMemberIdListener returnCode : " + returnCode + " , returnMessage : " + t.getReturnMessage());
         if(returnCode == 0) {
            // A null friend list is allowed and simply adds nothing; the login still goes on to
            // the next step.
            if(t.getUserInfoExList() != null) {
               Iterator iterator = t.getUserInfoExList().iterator();

               while(iterator.hasNext()) {
                  MelvirenFriendInfo melvirenFriendInfo = (MelvirenFriendInfo)iterator.next();
                  KakaoManager.setAppMelvirenFriend(melvirenFriendInfo);
               }
            }

            // loginNoti() runs only when serviceUserInfobyMemberId() returns false. The friends
            // callback in this package uses the same check, so both paths end the login through
            // this method's result.
            if(!this.melvirenSdk.serviceUserInfobyMemberId()) {
               this.melvirenSdk.loginNoti();
            }
         } else {
            PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error_", "string", this.melvirenSdk.mContext.getPackageName()), new Object[]{Integer.valueOf(returnCode)}));
            // A non-zero server code fails the login with the result object's string form as the
            // message.
            LoginNotifier.notifyLoginObservers(-1, t.toString(), null);
         }
      } else {
         // A null result fails the login with an empty message instead of null.
         PAlert.showToast(this.melvirenSdk.mContext, this.melvirenSdk.mContext.getString(this.melvirenSdk.mContext.getResources().getIdentifier("network_error", "string", this.melvirenSdk.mContext.getPackageName())));
         LoginNotifier.notifyLoginObservers(-1, "", null);
      }

   }
}
