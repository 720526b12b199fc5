/*
 * Watches the password input. On each change it shows the clear icon only while the text is
 * non-empty. After each non-empty change it drops any error tip and lets NetUtil.filterInput
 * rewrite the text.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

final class PwdTextWatcher implements TextWatcher {
    final ResetPwdView dialog;
    final ImageView clearIcon;

    PwdTextWatcher(ResetPwdView dialog, ImageView clearIcon) {
        this.dialog = dialog;
        this.clearIcon = clearIcon;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Clearing the field leaves any error tip in place.
        if (TextUtils.isEmpty(editable))
            return;
        dialog.removeErrorView();
        Editable filtered = NetUtil.filterInput(editable);
        // A non-null result replaces the text and moves the cursor to its end. setText runs this
        // watcher again, so filterInput has to return null once the text is acceptable, or the
        // calls would repeat.
        if (filtered != null) {
            dialog.passwordInput.setText(filtered);
            dialog.passwordInput.setSelection(filtered.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count,
                                        int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before,
                                    int count) {
        if (!TextUtils.isEmpty(text))
            clearIcon.setVisibility(View.VISIBLE);
        else
            clearIcon.setVisibility(View.GONE);
    }
}
