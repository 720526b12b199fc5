package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;

final class DenominationClickListener2 implements View.OnClickListener {
	final RechargeAmountView owner;

	DenominationClickListener2(RechargeAmountView paramRechargeAmountView) {
		this.owner = paramRechargeAmountView;
	}

	@Override
	public final void onClick(View paramView) {
		// Tapping the tip rebuilds and opens the denomination picker.
		RechargeAmountView.showDenominationPicker(this.owner);
	}
}
