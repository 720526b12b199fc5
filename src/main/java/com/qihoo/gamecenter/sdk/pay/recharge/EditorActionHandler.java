package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {
	final RechargeAmountView owner;

	EditorActionHandler(RechargeAmountView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onEditorAction(TextView view,
			int actionId, KeyEvent event) {
		boolean result;

		// IME_NULL is the Enter key. Either one submits, but only while the pay button is enabled.
		if (((actionId == EditorInfo.IME_ACTION_DONE) || (actionId == EditorInfo.IME_NULL))
				&& (this.owner.payButton.isEnabled())) {
			this.owner.onClick(view);
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
