/*
 * Sends taps on pay type rows to the owning PayTypeView, selecting a row only if it is not already
 * selected.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.view.View;

final class PayTypeClickListener
        implements View.OnClickListener {

    final PayTypeView owner;

    PayTypeClickListener(PayTypeView owner) {
        this.owner = owner;
    }

    @Override
    final public void onClick(View view) {
        if (view != this.owner.selectedView) {
            this.owner.selectView(view);
        }
    }

}
