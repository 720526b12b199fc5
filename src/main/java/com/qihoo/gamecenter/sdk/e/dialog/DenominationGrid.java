package com.qihoo.gamecenter.sdk.e.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.pay.PayOrder;
import com.qihoo.gamecenter.sdk.pay.callback.ButtonClickListener;

/**
 * Shows what the chosen amount buys in the game's currency: yuan × rate units.
 */
public class DenominationGrid extends TextView {
    private int payType;
    private ButtonClickListener buttonListener;

    public DenominationGrid(Context context) {
        super(context);
        setTextColor(-11842745);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.3f);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    /** amount is in hundredths; rate is units per yuan. */
    public void updateAmount(PayOrder order, long amount, int rate, String unit) {
        setText(amount <= 0 ? "" : "可获得 " + amount / 100 * rate + " " + unit);
    }

    public void setButtonListener(ButtonClickListener listener) {
        this.buttonListener = listener;
    }
}
