package com.qihoo.gamecenter.sdk.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

/**
 * Toggles the clear icon and passes typed text through NetUtil.filterInput.
 */
final class PwdTextWatcher implements TextWatcher {
    final ResetPwdView dialog;
    final ImageView clearIcon;

    PwdTextWatcher(ResetPwdView dialog, ImageView clearIcon) {
        this.dialog = dialog;
        this.clearIcon = clearIcon;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Empty text returns early, so clearing the field leaves any error tip in place.
        if (TextUtils.isEmpty(editable))
            return;
        dialog.removeErrorView();
        Editable editable1 = NetUtil.filterInput(editable);
        if (editable1 != null) {
            // setText re-enters this method; it stops once filterInput returns null. The cursor
            // then moves to the end so it does not jump back to the start.
            dialog.passwordInput.setText(editable1);
            dialog.passwordInput.setSelection(editable1.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j,
                                        int k) {
    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j,
                                    int k) {
        if (!TextUtils.isEmpty(charsequence))
            clearIcon.setVisibility(View.VISIBLE);
        else
            clearIcon.setVisibility(View.GONE);
    }
}
