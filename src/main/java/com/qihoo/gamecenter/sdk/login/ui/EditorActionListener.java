package com.qihoo.gamecenter.sdk.login.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Starts the account check from the keyboard's action key.
 */
final class EditorActionListener implements TextView.OnEditorActionListener {
	final FindPasswordView dialog;
	
	EditorActionListener(FindPasswordView findPasswordView) {
		this.dialog = findPasswordView;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
		// DONE comes from the soft keyboard's action key. UNSPECIFIED also covers a hardware
		// Enter. An empty field is ignored, as is the key while 下一步 waits for the SMS code.
		if ((actionId == EditorInfo.IME_ACTION_DONE
                || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)
                && this.dialog.submitButton.isEnabled()
                && (!TextUtils.isEmpty(this.dialog.usernameInput.getText()
                        .toString()))) {
            FindPasswordView.checkAccount(this.dialog);
        }
		// Not consumed, so the framework's default handling, such as closing the keyboard, still
		// runs.
		return false;
	}
}
