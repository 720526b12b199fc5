/*
 * Consumes every long press by returning true, and RechargeAmountView sets it on the amount field.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;

final class LongClickBlocker implements View.OnLongClickListener {
	final RechargeAmountView owner;

	LongClickBlocker(RechargeAmountView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onLongClick(View view) {
		return true;
	}
}
