/*
 * A clickable text span for FindPasswordDialog that draws in the given link color with no
 * underline or background. On click it checks which of the dialog's views was tapped. The homepage
 * view opens a web address through ACTION_VIEW in a new task, and the mail view opens a chooser
 * for a mailto intent to the support address. If starting either activity throws, for example when
 * no app can handle it, a toast is shown and the error is logged.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.view.View;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.Logger2;

final class LinkSpan extends ColorClickableSpan {
	final FindPasswordDialog dialog;
	/**
	 * This initializer is always replaced by the constructor argument.
	 */
	private int linkColor = -16777216;
	
	public LinkSpan(FindPasswordDialog dialog, int linkColor, int highlightColor) {
        super(highlightColor);
        this.dialog = dialog;
        this.linkColor = linkColor;
    }

	@Override
	public final void onClick(View view) {
		if (this.dialog.homepageView == view) {
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://user.example"));
	            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            this.dialog.activity.startActivity(intent);
			} catch (Exception e) {
				 Toaster.show(this.dialog.activity,
	                        StringResolver.get(StringIds.no_web_brower_tip), Toast.LENGTH_SHORT);
	                Logger2.error("FindPasswordDialog", "onClick error!", e);
			}
			
		} else if (this.dialog.mailView == view) {
			try {
				Uri uri = Uri.parse("mailto:" + StringResolver.get(StringIds.kefu_email));
	            Intent intent = new Intent(Intent.ACTION_SENDTO);
	            intent.setType("plain/text");
	            intent.setData(uri);
	            this.dialog.activity.startActivity(Intent
	                    .createChooser(
	                            intent,
	                            StringResolver.get(StringIds.mail_choice_title)));
			} catch (Exception mailException) {
				Toaster.show(this.dialog.activity,
                        StringResolver.get(StringIds.no_mail_client_tip), Toast.LENGTH_SHORT);
                Logger2.error("FindPasswordDialog", "onClick error!",
                        mailException);
			}
		}
	}

	@Override
	public final void updateDrawState(TextPaint paint) {
		paint.setColor(this.linkColor);
        paint.setUnderlineText(false); // 不显示下划线
        // Zero clears any background tint behind the span text.
        paint.bgColor = 0;
	}
}
