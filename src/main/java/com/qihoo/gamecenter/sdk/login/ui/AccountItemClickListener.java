package com.qihoo.gamecenter.sdk.login.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a saved account in the drop-down picks it.
 */
final class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginInputDialog dialog;

    AccountItemClickListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dropDownCallback.onSelect((String) dialog.accountAdapter.getItem(position));
    }
}
