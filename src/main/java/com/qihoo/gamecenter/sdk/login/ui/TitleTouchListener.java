package com.qihoo.gamecenter.sdk.login.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the title closes the account drop-down and is not consumed.
 */
final class TitleTouchListener implements View.OnTouchListener {
    final LoginInputDialog dialog;

    TitleTouchListener(LoginInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dialog.updateDropDown(false);
        return false;
    }
}
