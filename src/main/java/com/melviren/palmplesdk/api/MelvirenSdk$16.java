/*
 * Reacts to the terms-of-use dialog. Opens the login screen only when the user agrees.
 */
package com.melviren.palmplesdk.api;

import android.content.Intent;

import com.melviren.palmplesdk.activity.LoginActivity;
import com.melviren.palmplesdk.dialog.TermsDialog;

class MelvirenSdk$16 implements TermsDialog.TermsDialogCallBack {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$16(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   /**
    * Declining does nothing, so no login starts and no callback is made.
    */
   public void termsDialog(boolean isAgree) {
      if(isAgree) {
         Intent intent = new Intent(this.melvirenSdk.mContext, LoginActivity.class);
         // REORDER_TO_FRONT brings an existing LoginActivity to the front instead of stacking a
         // second one.
         intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
         this.melvirenSdk.mContext.startActivity(intent);
      }

   }
}
