/*
 * Routes clicks on FindPasswordDialog's back, mail and close views. Back and close both report
 * action 2 with no data to the dialog's callback, while mail opens a chooser for a mailto intent
 * to the support address.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;

final class ServiceClickListener implements View.OnClickListener {
	final FindPasswordDialog dialog;
	
	ServiceClickListener(FindPasswordDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    public final void onClick(View view) {
        if (this.dialog.backButton == view) {
            this.dialog.callback.onAction(2, null);
        } else if (this.dialog.mailView == view) {
            Uri uri = Uri.parse("mailto:" + StringResolver.get(StringIds.kefu_email));
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setType("plain/text");
            intent.setData(uri);
            this.dialog.activity.startActivity(Intent.createChooser(intent, StringResolver.get(StringIds.mail_choice_title)));
        } else if (this.dialog.closeButton == view && this.dialog.callback != null) {
            this.dialog.callback.onAction(2, null);
        }
    }
}
