package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.KeyEvent;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {
	final RechargeAmountView owner;

	EditorActionHandler(RechargeAmountView paramRechargeAmountView) {
		this.owner = paramRechargeAmountView;
	}

	@Override
	public final boolean onEditorAction(TextView paramTextView,
			int actionId, KeyEvent event) {
		boolean result;

		// Action 6 is IME_ACTION_DONE and 0 is IME_NULL, the Enter key. Either one submits, but
		// only while the pay button is enabled.
		if (((actionId == 6) || (actionId == 0))
				&& (this.owner.payButton.isEnabled())) {
			this.owner.onClick(paramTextView);
			result = true;
		} else {
			result = false;
		}
		return result;
	}
}
