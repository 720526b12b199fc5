package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;

final class ScrollToTopTask2 implements Runnable {
	final RechargeAmountView owner;

	ScrollToTopTask2(RechargeAmountView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// Scrolls the picker list back to its top.
		this.owner.scrollView.fullScroll(View.FOCUS_UP);
	}
}
