/*
 * Opens the owning RechargeAmountView's denomination picker, and getDenominationTipView attaches
 * it to the tip label.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;

final class DenominationClickListener2 implements View.OnClickListener {
	final RechargeAmountView owner;

	DenominationClickListener2(RechargeAmountView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		RechargeAmountView.showDenominationPicker(this.owner);
	}
}
