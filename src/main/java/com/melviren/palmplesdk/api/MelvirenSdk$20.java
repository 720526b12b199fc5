package com.melviren.palmplesdk.api;

import android.content.DialogInterface;

/**
 * Clears the SDK's reference to the cross-promotion dialog when that dialog is dismissed.
 */
class MelvirenSdk$20 implements DialogInterface.OnDismissListener {
   final MelvirenSdk melvirenSdk;

   MelvirenSdk$20(MelvirenSdk sdk) {
      this.melvirenSdk = sdk;
   }

   public void onDismiss(DialogInterface dialog) {
      this.melvirenSdk.mCrossPromotionDialog = null;
   }
}
