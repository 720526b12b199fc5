/*
 * Posted by RechargeAmountView.validateAmount when the entered amount exceeds the order maximum.
 * It calls resetHints first, then shows the maximum in whole units, so a maxAmount of 100000 shows
 * 1,000.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import java.text.DecimalFormat;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;

final class MaxAmountHintTask implements Runnable {
	final RechargeAmountView owner;

	MaxAmountHintTask(RechargeAmountView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.resetHints();
		this.owner.showAmountError(
				StringResolver.getString(StringIds.max_amount)
						+ new DecimalFormat(",###")
								.format(this.owner.order.maxAmount / 100),
				this.owner.amountInput);
	}
}
