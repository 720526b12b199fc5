package com.qihoo.gamecenter.sdk.pay.recharge;

final class ScrollToTopTask2 implements Runnable {
	final RechargeAmountView owner;

	ScrollToTopTask2(RechargeAmountView paramRechargeAmountView) {
		this.owner = paramRechargeAmountView;
	}

	@Override
	public final void run() {
		// 33 is View.FOCUS_UP, so this scrolls the picker list back to its top.
		this.owner.scrollView.fullScroll(33);
	}
}
