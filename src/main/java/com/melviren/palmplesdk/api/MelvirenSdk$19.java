package com.melviren.palmplesdk.api;

import android.content.DialogInterface;

/**
 * Clears the SDK's reference to the popup notice dialog when that dialog is dismissed.
 */
class MelvirenSdk$19 implements DialogInterface.OnDismissListener {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$19(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   public void onDismiss(DialogInterface dialog) {
      this.melvirenSdk.mPopupNoticeDialog = null;
   }
}
