/*
 * Reacts to every edit of the amount field in RechargeAmountView. It sets the pay button from the
 * pay type and balance, and rewrites the field when the text has leading zeros. Only on clean text
 * does it check the order's limits and pass the amount to the denomination grid. Empty text
 * disables the button and sends zero to the grid.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.text.Editable;
import android.text.TextUtils;

import java.text.DecimalFormat;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.e.dialog.SimpleTextWatcher;

final class AmountTextWatcher extends SimpleTextWatcher {
	final RechargeAmountView owner;

	AmountTextWatcher(RechargeAmountView view) {
		this.owner = view;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		String inputText = editable.toString();

		if (!TextUtils.isEmpty(inputText)) {
			// For 360bi the button is enabled only when the coin balance is positive and not below
			// the typed number.
			if ("360bi".equalsIgnoreCase(owner.getPayTypeKey())) {
				// The balance is compared with the typed number itself, not with the hundredths
				// value computed below.
				if ((owner.getCoinBalance() <= 0L)
						|| (DensityUtil.parseLong(inputText) > owner.getCoinBalance())) {
					owner.payButton.setEnabled(false);
				} else {
					owner.payButton.setEnabled(true);
				}
			} else if ("CREDIT_MO9".equalsIgnoreCase(owner.getPayTypeKey())) {
				// With channel 0 the button keeps its previous state.
				if (owner.channel != 0) {
					if (owner.isCreditBlocked()) {
						owner.payButton.setEnabled(false);
					} else if (!owner.needsCreditCheck()) {
						owner.payButton.setEnabled(true);
					} else if ((owner.getCreditBalance() <= 0L)
							|| (DensityUtil.parseLong(inputText) > owner.getCreditBalance())) {
						owner.payButton.setEnabled(false);
					} else {
						owner.payButton.setEnabled(true);
					}
				}
			} else {
				owner.payButton.setEnabled(true);
			}
			String strippedText = RechargeAmountView.stripLeadingZeros(inputText);
			// setText runs this watcher again on the cleaned text, so "007" becomes "7", while
			// "000" becomes empty and takes the empty branch.
			if (!strippedText.equals(inputText)) {
				this.owner.amountInput.setText(strippedText);
			} else {
				// Typing 50 gives 5000 hundredths, the unit of maxAmount and minAmount.
				Long inputAmount = Long.valueOf(100L
						* DensityUtil.parseLong(inputText));
				int maxAmount = this.owner.order.maxAmount;
				int minAmount = this.owner.order.minAmount;
				if (inputAmount.longValue() > maxAmount) {
					// Integer division drops cents from the limit shown, so a maxAmount of 500000
					// shows 5,000.
					this.owner.showAmountError(
							StringResolver.getString(StringIds.max_amount)
									+ new DecimalFormat(",###")
											.format(maxAmount / 100),
							this.owner.amountInput);
				} else if (inputAmount.longValue() < minAmount) {
					this.owner.showAmountError(
							StringResolver.getString(StringIds.min_amount)
									+ new DecimalFormat(",###")
											.format(minAmount / 100),
							this.owner.amountInput);
				} else {
					this.owner.clearAmountError();
				}
				this.owner.denominationGrid.updateAmount(this.owner.order,
						inputAmount.longValue(), this.owner.getRateParam(),
						this.owner.getUnitParam());
			}
		} else {
			this.owner.payButton.setEnabled(false);
			this.owner.denominationGrid.updateAmount(this.owner.order, 0L,
					this.owner.getRateParam(), this.owner.getUnitParam());
		}
	}
}
