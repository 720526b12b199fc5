/*
 * The show-password toggle: each click flips the box and switches the password field between
 * visible and masked input, then keeps the cursor at the end.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.text.InputType;
import android.view.View;

import com.qihoo.gamecenter.sdk.common.widget.AgreementCheckBox;

/**
 * Toggles the box and shows or masks the password.
 */
final class ShowPasswordClickListener implements View.OnClickListener {
    final RegisterView view;
    final AgreementCheckBox checkBox;

    ShowPasswordClickListener(RegisterView view, AgreementCheckBox checkBox) {
        this.view = view;
        this.checkBox = checkBox;
    }

    @Override
    public void onClick(View v) {
        // The new state is the opposite of the box's current state, read before it is changed.
        boolean show = !checkBox.getCheckedState();
        checkBox.setChecked(show);
        view.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        // Puts the cursor after the last character. For example, a 7-character password gets
        // selection 7.
        view.passwordInput.setSelection(view.passwordInput.getText().length());
    }
}
