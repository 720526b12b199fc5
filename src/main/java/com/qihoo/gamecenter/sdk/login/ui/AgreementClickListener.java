/*
 * Toggles the agreement setting kept in PluginSettings on each click and redraws the login
 * dialog's check box.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;

import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;

/**
 * Toggles the "join user experience" box and keeps its state.
 */
final class AgreementClickListener implements View.OnClickListener {
    final LoginInputDialog dialog;

    AgreementClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The new value is the opposite of isRemembered as read just before, and the box is then
        // redrawn from the stored settings.
        PluginSettings.setAgreementChecked(dialog.activity, !PluginSettings.isRemembered(dialog.activity));
        dialog.refreshRememberCheckBox();
    }
}
