/*
 * Builds and fills the payment result panel: a scrollable column with the paid amount, the
 * account, an optional order number and a credit repayment hint. buildLayout creates every child
 * view and leaves the panel hidden. showResult fills those views from the payment data and records
 * the chosen pay type and amount in PayPreferences, and show makes the panel visible. buildLayout
 * must run before showResult, because showResult writes into views that only buildLayout creates.
 * setResult reports result code 0 to the hosting activity and closes it.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.core.ActivityControlListener;
import com.qihoo.gamecenter.sdk.common.session.UserSession;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.pay.PayOrder;
import com.qihoo.gamecenter.sdk.pay.credit.CreditInfo;
import com.qihoo.gamecenter.sdk.e.dialog.BaseDialogView;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.pay.common.PayPreferences;
import com.qihoo.gamecenter.sdk.pay.util.PayResults;

public class PayResultView extends BaseDialogView {

    private Activity activity;
    private Intent intent;
    private LinearLayout contentLayout;
    private TextView orderNumberView;
    private TextView amountView;
    private TextView accountView;
    private TextView creditHintView;
    /**
     * Pay code passed to buildLayout; inside this class it only chooses the horizontal padding.
     */
    private int payCode;

    /**
     * The activity is kept as the Context for every view built in buildLayout and for the
     * preference writes in showResult.
     */
    public PayResultView(Activity activity, Intent intent) {
        this(activity);

        this.activity = activity;
        this.intent = intent;
    }

    private PayResultView(Context context) {
        super(context);
    }

    /**
     * Replaces the hint text with one built from CreditInfo.getRepaySite(), where Html.fromHtml
     * turns the br tag into a line break, and then makes the panel visible. The null check lets
     * this run before buildLayout, in which case it only changes visibility. Whether the hint
     * itself shows is decided by showResult.
     */
    public final void show() {
        if (this.creditHintView != null) {
            String 信用中心 = CreditInfo.getRepaySite();
            String text="请到" + 信用中心 + "还款，<br/>信用良好者可享受更高的透支额度";
            this.creditHintView.setText(Html.fromHtml(text));
        }
        this.setVisibility(VISIBLE);
    }

    @Override
    public final void buildLayout(int payCode) {
        this.payCode = payCode;
        // The panel stays hidden until show is called.
        this.setVisibility(GONE);
        ScrollView scrollView = new ScrollView(activity);
        scrollView.setFillViewport(true);
        scrollView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        addView(scrollView);

        // the 65282 pay code gets a wider horizontal padding
        int paddingH;
        if(this.payCode == 65282) {
            paddingH = DensityUtil.dipToPx(activity, 80.0f);
        } else {
            // Any other pay code uses 20 dp, the same as the vertical padding.
            paddingH = DensityUtil.dipToPx(activity, 20.0f);
        }
        int paddingV = DensityUtil.dipToPx(activity, 20.0f);

        contentLayout = new LinearLayout(activity);
        contentLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setPadding(paddingH, paddingV, paddingH, paddingV);
        scrollView.addView(contentLayout);

        LinearLayout contentInnerLayout = new LinearLayout(activity);
        // The weight of 1 lets this column take the height that contentLayout has left, and
        // fillViewport stretches contentLayout to at least the scroll view's height.
        contentInnerLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1));
        contentInnerLayout.setOrientation(LinearLayout.VERTICAL);
        contentInnerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.addView(contentInnerLayout);

        LinearLayout.LayoutParams layoutParamsWrapContent = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // This first params object, with its 5 dp bottom margin, belongs only to the amount row.
        layoutParamsWrapContent.bottomMargin =
                DensityUtil.dipToPx(activity, 5.0f);
        LinearLayout amountInfoLayout = new LinearLayout(activity);
        amountInfoLayout.setLayoutParams(layoutParamsWrapContent);
        amountInfoLayout.setGravity(Gravity.CENTER_VERTICAL);
        amountInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        contentInnerLayout.addView(amountInfoLayout);

        ImageView amountIcon = new ImageView(activity);
        amountIcon.setLayoutParams(new RelativeLayout.LayoutParams(
                DensityUtil.dipToPx(activity, 25.0f),
                DensityUtil.dipToPx(activity, 25.0f)));
        amountIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        Drawable amountIconDrawable = ThemeHelper.getDrawable(1073741921);
        amountIcon.setBackgroundDrawable(amountIconDrawable);

        amountInfoLayout.addView(amountIcon);

        LinearLayout.LayoutParams layoutParamsForAmount =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForAmount.leftMargin = DensityUtil.dipToPx(activity, 8.0f);

        // A fresh object with a 2 dp top margin is shared by the amount text, the account line and
        // the order number line. Reassigning the variable does not change the amount row's params.
        layoutParamsWrapContent =
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsWrapContent.topMargin =
                DensityUtil.dipToPx(activity, 2.0f);
        amountView = new TextView(activity);
        amountView.setLayoutParams(layoutParamsWrapContent);
        amountView.setTextColor(0xFF39AD33);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                DensityUtil.scaleTextSize(activity, 24f));
        amountView.setLineSpacing(3.4f, 1.2f);
        amountView.setGravity(Gravity.CENTER_VERTICAL);
        amountInfoLayout.addView(amountView);

        accountView = new TextView(activity);
        accountView.setLayoutParams(layoutParamsWrapContent);
        accountView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                DensityUtil.scaleTextSize(activity, 13.3f));
        accountView.setTextColor(0xFF4B4B47);
        contentInnerLayout.addView(accountView);

        orderNumberView = new TextView(activity);
        orderNumberView.setLayoutParams(layoutParamsWrapContent);
        orderNumberView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                DensityUtil.scaleTextSize(activity, 13.3f));
        orderNumberView.setTextColor(0xFF4B4B47);
        contentInnerLayout.addView(orderNumberView);

        // A third params object places the hint 24 dp below the order number.
        layoutParamsWrapContent =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsWrapContent.topMargin =
                DensityUtil.dipToPx(activity, 24.0f);

        creditHintView = new TextView(activity);
        creditHintView.setLayoutParams(layoutParamsWrapContent);
        creditHintView.setGravity(Gravity.CENTER);
        creditHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                DensityUtil.scaleTextSize(activity, 13.3f));

        // Initial hint text: show replaces it, and the hint stays hidden until showResult finds
        // the credit pay type.
        String text="请到www.mo9.com.cn还款，<br/>信用良好者可享受更高的透支额度";
        creditHintView.setText(Html.fromHtml(text));
        creditHintView.setTextColor(0xFFFF6C00);
        creditHintView.setVisibility(GONE);
        contentInnerLayout.addView(creditHintView);
    }

    /**
     * Fills the views after a successful payment. amount is an encoded string; it is decoded,
     * parsed as an integer in hundredths and divided by 100, so a decoded 1050 shows as 10 and the
     * remaining 50 is dropped. A decoded value that is not an integer makes Integer.parseInt throw
     * NumberFormatException. defaultSelectedPayType must be non-null, because its type is read.
     */
    public void showResult(Intent intent, String amount, String
            orderNumber, boolean isDefaultSelected, PayOrder
            defaultSelectedPayType) {

        boolean isMO9Credit =false;

        int amountYuan = Integer.parseInt(DensityUtil.decodeAmount(amount)) / 100;
        amountView.setText("成功付款：" + amountYuan + "元");
        accountView.setText("360账号：" + UserSession.getAccount());

        // The order line shows only when orderNumber is neither the literal "none" nor null or
        // empty. Otherwise it is hidden and cleared, so no text from an earlier call remains.
        if( ! "none".equals
                (orderNumber) && ! TextUtils
                .isEmpty(orderNumber)) {
            orderNumberView.setVisibility
                    (VISIBLE);
            orderNumberView.setText(StringResolver.getString
                    (StringIds.order_num) + orderNumber);
        } else {
            orderNumberView.setVisibility
                    (GONE);
            orderNumberView.setText("");
        }

        // The hint shows only for the credit type string, compared ignoring case; any other type
        // hides it again on a repeat call.
        if("CREDIT_MO9".equalsIgnoreCase
                (defaultSelectedPayType.type)) {
            isMO9Credit = true;
        }
        creditHintView.setVisibility(isMO9Credit ? VISIBLE
                : GONE);

        //暂存上次的value和支付渠道
        PayPreferences.saveLastPayType
                (activity, defaultSelectedPayType.type);
        // The amount is saved still encoded. PayTypeView.setPayTypes reads the saved pay type back
        // through PayPreferences.getLastPayType to preselect it next time.
        PayPreferences.saveLastAmount
                (activity, amount);
    }

    /**
     * The activity must implement ActivityControlListener, or the cast throws ClassCastException.
     * It is told the path ended with result code 0 and is then finished. The parameter shadows the
     * activity field.
     */
    public void setResult(final Activity activity) {
        ((ActivityControlListener)(activity)).onPathResult
                (PayResults.create(0));
        activity.finish();
    }

}
