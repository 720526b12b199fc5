/*
 * Toggles the agreement check box on tap and saves the new state with PluginSettings. When the
 * dialog's loginHandler is an ExtendedLoginHandler with a non-null loginInputDialog, it also asks
 * that dialog to refresh its remember check box, so both views reflect the stored value.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

import com.qihoo.gamecenter.sdk.common.widget.AgreementCheckBox;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;
import com.qihoo.gamecenter.sdk.plugin.login.handler.ExtendedLoginHandler;

final class PrivacyCheckListener implements View.OnClickListener {
    final OneKeyLoginDialog dialog;
    final AgreementCheckBox checkBox;

    PrivacyCheckListener(OneKeyLoginDialog oneKeyLoginDialog, AgreementCheckBox agreementCheckBox) {
        dialog = oneKeyLoginDialog;
        checkBox = agreementCheckBox;
    }

    @Override
	public final void onClick(View view) {
        // The value returned by toggleChecked is stored unchanged.
        boolean checked = checkBox.toggleChecked();
        PluginSettings.setAgreementChecked(dialog.activity, checked);
        if (dialog.loginHandler != null) {
            if (dialog.loginHandler instanceof ExtendedLoginHandler) {
            	ExtendedLoginHandler handler = (ExtendedLoginHandler)dialog.loginHandler;
				if (handler.loginInputDialog != null) {
            		handler.loginInputDialog.refreshRememberCheckBox();
                }
            }
        }
    }
}
