/*
 * Shows the available pay types as tappable rows and tracks which one is chosen. The constructor
 * reads a default type and an optional whitelist of types from the Intent, then builds a scroll
 * view around an empty column. setPayTypes fills that column with one row per allowed PayOrder and
 * picks an initial row without highlighting it. A tap (through PayTypeClickListener) or
 * reselectCurrent calls selectView, which moves the highlight and notifies the registered
 * PayTypeItemChangesCallBack. Each row carries its PayOrder as its tag, and selectView reads it
 * back from there.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.pay.PayOrder;
import com.qihoo.gamecenter.sdk.pay.PayRecordId;
import com.qihoo.gamecenter.sdk.pay.callback.PayTypeItemChangesCallBack;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.pay.common.PayPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 让用户进行"支付方式"选择的view
 */
public class PayTypeView extends LinearLayout {

    /**
     * The chosen row; it is protected so PayTypeClickListener in the same package can compare taps
     * against it. setPayTypes may set it without highlighting it.
     */
    protected View selectedView;
    private Context context;
    private LinearLayout itemContainer;
    /**
     * The type from the Intent, used by setPayTypes as the second choice after the saved type.
     */
    private String defaultPayType;
    private ThemeHelper payTypeManager;
    private PayTypeClickListener clickListener =
            new PayTypeClickListener(this);
    /**
     * Raw list of allowed type strings; when it is empty, every type is shown.
     */
    private List allowedPayTypes = new ArrayList();
    private PayTypeItemChangesCallBack payTypeChangeCallBack;

    public PayTypeView(Intent intent, Context context) {
        this(context);
        this.context = context;
        this.payTypeManager = ThemeHelper.getInstance(context);

        //记下传来的默认支付方式
        this.defaultPayType = intent.getStringExtra
                ("pay_type_default");

        // 限定用户要使用哪种支付类型支付
        String[] payTypes = intent.getStringArrayExtra
                ("pay_type_definition");
        // Without the extra, or with an empty array, the whitelist stays empty and all types are
        // allowed.
        if (payTypes != null) {
            allowedPayTypes.clear();
            for (int i = 0; i < payTypes.length; i++) {
                allowedPayTypes.add(payTypes[i]);
            }
            // Allowing MOBILE_CARD also allows one extra type string.
            if (allowedPayTypes.contains("MOBILE_CARD")) {
                allowedPayTypes.add("360bi");
            }
            Logger2.log("PayModule.", "PayTypeView",
                    "User defined pay type -- > ",
                    Arrays.toString(payTypes));
        }

        // One MATCH_PARENT params object is shared by this view, the scroll view and the item
        // column.
        LayoutParams layoutParams = new LayoutParams
                (LayoutParams.MATCH_PARENT, LayoutParams
                        .MATCH_PARENT);
        setLayoutParams(layoutParams);
        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setLayoutParams(layoutParams);
        scrollView.setVerticalScrollBarEnabled(true);
        scrollView.setVerticalFadingEdgeEnabled(false);
        addView(scrollView);

        this.itemContainer = new LinearLayout(this.context);
        this.itemContainer.setLayoutParams(layoutParams);
        this.itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.itemContainer.setGravity(Gravity.CENTER);
        scrollView.addView(this.itemContainer);

    }

    private PayTypeView(Context context) {
        super(context);
    }

    /**
     * Moves the highlight from the old row to currentView and reports the row's PayOrder to the
     * callback; null is ignored. Passing the row that is already selected still repaints it and
     * fires the callback again, which reselectCurrent relies on. The row's tag must be a PayOrder,
     * as setPayTypes sets it.
     */
    void selectView(View currentView) {
        if (currentView != null) {
            setItemSelected(this.selectedView, false);
            this.selectedView = currentView;
            setItemSelected(this.selectedView, true);

            PayOrder payOrder = (PayOrder) this
                    .selectedView.getTag();
            Logger2.log("PayModule.", "PayTypeView",
                    "Selected Pay Type --->", payOrder.name);
            if (this.payTypeChangeCallBack != null) {
                this.payTypeChangeCallBack.onPayTypeChanged(payOrder);
            }
        }
    }

    /**
     * A selected row gets a themed background and white text. An unselected row gets a color whose
     * alpha byte is zero, so its background is transparent, and brown text. The row must contain a
     * TextView with the tip text id, as every row from setPayTypes does.
     */
    private void setItemSelected(View view, boolean selected) {
        if (view != null) {
            TextView textView = (TextView) view.findViewById(PayRecordId.PAY_TYPE_ITEM_TIP_TEXT_ID.ordinal());
            if (selected) {
                ThemeHelper.applyBackground(view, -1073741770);
                textView.setTextColor(Color.WHITE);
            } else {
                view.setBackgroundColor(0xFFFFFF);
                textView.setTextColor(0xFF9E5200);
            }
        }
    }

    /**
     * Re-applies the highlight and re-sends the callback for the current row; it does nothing when
     * no row is selected.
     */
    public final void reselectCurrent() {
        selectView(this.selectedView);
    }

    /**
     * Rebuilds the rows from payTypes, a list of PayOrder, and chooses the initial row. The order
     * of choice is: the last row whose type matches the saved type; otherwise the first row
     * matching the Intent default that comes before any saved match; otherwise the last
     * BANK_QUICKPAY row; otherwise the first row. The choice goes into selectedView but is neither
     * highlighted nor reported, so call reselectCurrent for that.
     */
    public final void setPayTypes(List payTypes) {
        this.itemContainer.removeAllViews();
        LayoutParams layoutParams = new LayoutParams
                (LayoutParams.MATCH_PARENT,
                        DensityUtil.dipToPx(this.context, 41.0F));
        RelativeLayout selectedView = null;
        int quickPayIndex = -1;
        // A null or empty list leaves the column empty and does not change selectedView.
        if (payTypes != null && !payTypes.isEmpty()) {
            String savedPayType = PayPreferences
                    .getLastPayType(this.context);
            this.selectedView = null;
            Iterator iterator = payTypes.iterator();
            while (iterator.hasNext()) {
                PayOrder payOrder = (PayOrder) iterator
                        .next();
                if (payOrder != null) {
                    Logger2.log("PayModule.", "PayTypeView",
                            "Pay Type => ", payOrder.type);
                    String currentPayType =
                            payOrder.type;

                    // The whitelist filter: types that are not allowed get no row, and null
                    // entries are skipped above.
                    if ((allowedPayTypes.isEmpty()) ||
                            (allowedPayTypes.contains
                                    (currentPayType))) {
                        RelativeLayout payTypeItem =
                                new RelativeLayout(this
                                        .context);

                        payTypeItem.setLayoutParams
                                (layoutParams);
                        payTypeItem.setOnClickListener
                                (this.clickListener);
                        // selectView recovers this row's PayOrder from the tag.
                        payTypeItem.setTag(payOrder);
                        RelativeLayout.LayoutParams
                                itemParams =
                                new RelativeLayout
                                        .LayoutParams
                                        (
                                        LayoutParams
                                                .WRAP_CONTENT,
                                        LayoutParams
                                                .MATCH_PARENT);
                        itemParams.addRule
                                (RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                        TextView payTypeTip = new TextView
                                (this.context);
                        // The id lets setItemSelected find this text and lets the quick pay badge
                        // align to it.
                        payTypeTip.setId(PayRecordId.PAY_TYPE_ITEM_TIP_TEXT_ID.ordinal());
                        payTypeTip.setText(payOrder.name);
                        payTypeTip.setLayoutParams
                                (itemParams);
                        payTypeTip.setTextColor(0xFF9E5200);
                        payTypeTip.setTextSize
                                (TypedValue
                                                .COMPLEX_UNIT_SP,
                                        DensityUtil.scaleTextSize
                                                (this
                                                        .context,
                                                        13.3F));
                        payTypeTip.setGravity(Gravity
                                .CENTER_VERTICAL);
                        payTypeTip.setPadding(0, 0,
                                DensityUtil.dipToPx(this
                                        .context, 16.0F), 0);
                        payTypeItem.addView(payTypeTip);
                        // A quick pay row gets a 16 dp badge pinned to the top right of the tip
                        // text, 8 dp down. The text's 16 dp right padding leaves room for it.
                        if ("BANK_QUICKPAY".equalsIgnoreCase
                                (payOrder.type)) {
                            itemParams = new
                                    RelativeLayout
                                            .LayoutParams
                                            (DensityUtil.dipToPx(this
                                                    .context, 16.0F),
                                                    DensityUtil.dipToPx
                                                            (this
                                                                    .context, 16.0F));
                            itemParams
                                    .addRule(RelativeLayout.ALIGN_TOP,
                                            PayRecordId.PAY_TYPE_ITEM_TIP_TEXT_ID.ordinal());
                            itemParams
                                    .addRule(RelativeLayout.ALIGN_RIGHT,
                                            PayRecordId.PAY_TYPE_ITEM_TIP_TEXT_ID.ordinal());
                            itemParams.topMargin =
                                    DensityUtil.dipToPx
                                            (this.context, 8.0F);
                            ImageView payTypeIcon = new
                                    ImageView(this.context);
                            payTypeIcon.setLayoutParams
                                    (itemParams);
                            payTypeIcon
                                    .setScaleType
                                            (ImageView
                                                    .ScaleType
                                                    .FIT_XY);
                            payTypeIcon.setImageDrawable
                                    (ThemeHelper.getDrawable(1073741900));
                            payTypeItem.addView
                                    (payTypeIcon);
                        }

                        this.itemContainer.addView
                                (payTypeItem);
                        // A saved-type match always wins, even over an earlier default match.
                        // Example: rows A, BANK_QUICKPAY, C with no saved match and default C
                        // choose C; with no default match either, the quick pay row at index 1 is
                        // chosen.
                        if (currentPayType.equalsIgnoreCase
                                (savedPayType)) {
                            selectedView =
                                    payTypeItem;
                        } else if ((selectedView == null) && (currentPayType.equalsIgnoreCase(defaultPayType))) {
                            selectedView = payTypeItem;
                        } else if ("BANK_QUICKPAY".equalsIgnoreCase(currentPayType)) {
                            // The index is taken right after the row is added, so it is this row's
                            // position; a later quick pay row overwrites it.
                            quickPayIndex = this.itemContainer.getChildCount() - 1;
                        }
                    }
                }
            }

            if (selectedView == null &&
                    quickPayIndex != -1) {
                selectedView = (RelativeLayout)
                        this.itemContainer
                                .getChildAt(quickPayIndex);
            }

            // The last fallback is the first row. When the filter let nothing through,
            // selectedView ends up null.
            if ((selectedView == null) && (this.itemContainer.getChildCount() > 0)) {
                selectedView = (RelativeLayout) this.itemContainer.getChildAt(0);
            }
            this.selectedView = selectedView;
        }

    }

    /**
     * Only one callback is kept: setting another replaces it, and null stops notifications.
     */
    public void setPayTypeItemChangesCallBack(PayTypeItemChangesCallBack
                                                      payTypeItemChangesCallBack) {
        this.payTypeChangeCallBack =
                payTypeItemChangesCallBack;
    }
}
