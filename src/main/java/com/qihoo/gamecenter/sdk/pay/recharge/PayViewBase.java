/*
 * Builds one pay screen as a vertical LinearLayout whose children are created lazily by
 * ensureLayout, which every public entry point calls before touching them. The constructor reads
 * the orientation and a preset amount from the launching Intent. setQihooPayType then binds a
 * PayOrder, which the amount, unit and validation helpers read. Subclasses supply the amount panel
 * and tip view and override the amount and balance hooks. A pay-button click runs validateAmount
 * and only then forwards PAY_BUTTON to the registered ButtonClickListener.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.pay.PayOrder;
import com.qihoo.gamecenter.sdk.pay.callback.ButtonClickListener;

/**
 * Pay screen for one pay type: an error line, the amount panel of the subclass, the denomination
 * tip (fixed denominations only) and the pay button. The layout is built on first use, so the
 * subclass's fields are set by then. Amounts are in hundredths.
 */
public abstract class PayViewBase extends LinearLayout implements View.OnClickListener {
    /** Request code the pay button hands to the listener. */
    public static final int PAY_BUTTON = -2;

    protected Activity context;
    protected Context mContext;
    protected Intent intent;
    protected Handler handler;
    protected PayOrder order;
    /** 65282 for landscape, 65281 for portrait layouts. */
    protected int payType;
    protected int channel;
    protected long balance;
    protected long savedAmount;
    Button payButton;
    private TextView errorView;
    private View tipView;
    private ButtonClickListener btnListener;

    public PayViewBase(Activity activity, Intent intent, Handler handler) {
        super(activity);
        this.context = activity;
        this.mContext = activity;
        this.intent = intent;
        this.handler = handler;
        // The extra defaults to true, so an Intent without it takes the 65282 layout.
        this.payType = intent.getBooleanExtra("screen_orientation", true) ? 65282 : 65281;
        // Preset amount from the caller, 0 when the extra is absent; the base class only stores
        // it.
        this.savedAmount = intent.getLongExtra("amount", 0L);
        setOrientation(VERTICAL);
    }

    private void ensureLayout() {
        // payButton is the last view created, so a non-null button means all four children already
        // exist and a second call adds nothing.
        if (payButton != null) {
            return;
        }
        int margin = DensityUtil.dip2px(context, 10.0f);
        errorView = new TextView(context);
        errorView.setTextColor(-39424);
        errorView.setVisibility(GONE);
        addView(errorView, createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT));
        addView(createAmountPanel(margin));
        // The tip view is always added here; setQihooPayType decides whether it is visible.
        tipView = getDenominationTipView();
        LinearLayout.LayoutParams tipParams = createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40.0f));
        tipParams.bottomMargin = margin;
        addView(tipView, tipParams);
        payButton = new Button(context);
        payButton.setText("立即支付");
        payButton.setOnClickListener(this);
        addView(payButton, createLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT));
    }

    protected abstract View createAmountPanel(int margin);

    protected abstract View getDenominationTipView();

    protected void updateAmountEnabled(String key, long amount) {
    }

    public void setOnBtnClickListener(ButtonClickListener listener) {
        ensureLayout();
        this.btnListener = listener;
    }

    public void setQihooPayType(PayOrder order) {
        ensureLayout();
        this.order = order;
        // Binding an order wipes any error left from an earlier validation and re-enables the
        // button.
        clearAmountError();
        payButton.setEnabled(true);
        // The tip is visible only when the order lists at least one denomination; a null or empty
        // array hides it.
        tipView.setVisibility(isFixedDenomination() ? VISIBLE : GONE);
    }

    public final PayOrder getOrder() {
        return order;
    }

    protected String getPayTypeKey() {
        // Gives an empty key when no order is bound, so key-based checks such as isCoinUnit return
        // false until setQihooPayType runs.
        return order == null ? "" : order.type;
    }

    protected boolean isFixedDenomination() {
        return order != null && order.denominations != null && order.denominations.length > 0;
    }

    protected boolean isCoinUnit() {
        return "360bi".equalsIgnoreCase(getPayTypeKey());
    }

    protected long getCoinBalance() {
        return balance;
    }

    protected long getCreditBalance() {
        return balance;
    }

    protected boolean isCreditBlocked() {
        return false;
    }

    protected boolean needsCreditCheck() {
        // Any non-zero channel asks for the credit check; the field starts at 0 and the base class
        // never assigns it.
        return channel != 0;
    }

    /** Game currency units per yuan. */
    protected int getRateParam() {
        // Defaults to 10 when the launching Intent carries no rate.
        return intent.getIntExtra("rate", 10);
    }

    protected String getUnitParam() {
        String unit = intent.getStringExtra("unit");
        return unit == null ? "游戏币" : unit;
    }

    protected long getAmount() {
        // In the base class this is the selected denomination, which itself returns 0 until a
        // subclass overrides it.
        return getSelectedDenomination();
    }

    protected long getSelectedDenomination() {
        return 0L;
    }

    /** Below the order's minimum shows the error; the subclass checks the rest. */
    protected boolean validateAmount() {
        // order must already be bound by setQihooPayType. The minimum is divided by 100 in integer
        // arithmetic, so a minAmount of 500 reads as 5元.
        if (getAmount() < order.minAmount) {
            showAmountError("最低支付金额 " + order.minAmount / 100 + "元", null);
            return false;
        }
        return true;
    }

    protected void showAmountError(String message, EditText field) {
        errorView.setText(message);
        errorView.setVisibility(VISIBLE);
        // With a null field only the message is shown; otherwise focus also moves to that input.
        if (field != null) {
            field.requestFocus();
        }
    }

    protected void clearAmountError() {
        errorView.setText("");
        errorView.setVisibility(GONE);
    }

    protected void resetHints() {
        clearAmountError();
    }

    protected LinearLayout.LayoutParams createLayoutParams(int... dims) {
        // The first argument is the width and the optional second the height, which is
        // wrap_content when omitted; at least one value must be passed or dims[0] throws.
        return new LinearLayout.LayoutParams(dims[0], dims.length > 1 ? dims[1] : LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /** The pay button (or Done on the amount): the listener gets the click once the amount is valid. */
    @Override
    public void onClick(View view) {
        // validateAmount runs even without a listener, so the error line still appears for an
        // invalid amount.
        if (validateAmount() && btnListener != null) {
            btnListener.onClick(PAY_BUTTON, view);
        }
    }
}
