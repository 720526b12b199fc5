/*
 * Called with the PayOrder of the newly chosen pay type.
 */
package com.qihoo.gamecenter.sdk.pay.callback;

import com.qihoo.gamecenter.sdk.pay.PayOrder;

public interface PayTypeItemChangesCallBack {
    void onPayTypeChanged(PayOrder order);
}
