/*
 * Posted by RechargeAmountView.onItemSelected to show the chosen denomination in the tip label.
 * amount is in hundredths, so "5000" shows 50元, and text that is not numeric makes Integer.valueOf
 * throw.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;

final class DenominationTipTask2 implements Runnable {
	final RechargeAmountView owner;
	final String amount;

	DenominationTipTask2(RechargeAmountView owner,
			String amount) {
		this.owner = owner;
		this.amount = amount;
	}

	@Override
	public final void run() {
		owner.denominationTip.setText(StringResolver
				.getString(StringIds.denomination_tip) + " "
				+ Integer.valueOf(this.amount).intValue() / 100 + "元");
	}
}
