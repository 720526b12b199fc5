package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.pay.PayRecord;
import com.qihoo.gamecenter.sdk.pay.PayViewId;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the pay record list. A summary block (title, status, pay type, amount, time and an
 * arrow image) is always shown; a detail block (a tiled divider image, order id and note) is shown
 * or hidden by expand() and collapse(). A 1-pixel separator line closes the row.
 */
public class PayRecordListItemView extends LinearLayout {
    private ThemeHelper mResourceManager;
    private Context context;
    private LinearLayout mContainer;
    private RelativeLayout mCordTitle;
    private LinearLayout mDetail;
    private RelativeLayout mDetailContent;
    private LinearLayout mDetailInfo;
    private ImageView mExpendImage;
    private LinearLayout mExpendInfo;
    private TextView mMoney;
    private TextView mNote;
    private TextView mOrder;
    private TextView mOrderId;
    private RelativeLayout mOrderTitle;
    private TextView mOrder_money;
    private TextView mRMB;
    private TextView mRecordType;
    private TextView mTime;
    private TextView mTitle;

    public PayRecordListItemView(Context context, Intent intent) {
        super(context);
        this.context = context;
        this.mResourceManager = ThemeHelper.getInstance(context);
        this.mContainer = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.rightMargin = DensityUtil.dipToPx(context, 1.0f);
        this.mContainer.setLayoutParams(layoutParams);
        this.mContainer.setOrientation(1);
        // mContainer stacks vertically: the summary row, the divider image, the detail block and
        // the separator line.
        addView(this.mContainer);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = DensityUtil.dipToPx(context, 10.0f);
        layoutParams2.bottomMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mExpendInfo = new LinearLayout(context);
        this.mExpendInfo.setLayoutParams(layoutParams2);
        this.mContainer.addView(this.mExpendInfo);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(-2, -2);
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(1);
        linearLayout.setLayoutParams(layoutParams3);
        this.mExpendInfo.addView(linearLayout);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(-1, -2);
        this.mCordTitle = new RelativeLayout(context);
        this.mCordTitle.setLayoutParams(layoutParams4);
        this.mCordTitle.setGravity(16);
        linearLayout.addView(this.mCordTitle);
        // The title has a fixed 200dp width and is not single-line, so long titles wrap within
        // that width instead of pushing toward the status pinned at the right.
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this.context, 200.0f), -2);
        this.mTitle = new TextView(this.context);
        this.mTitle.setLayoutParams(layoutParams5);
        this.mTitle.setTextColor(-11909049);
        this.mTitle.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mCordTitle.addView(this.mTitle);
        RelativeLayout.LayoutParams layoutParams6 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams6.addRule(11, -1);
        layoutParams6.rightMargin = DensityUtil.dipToPx(this.context, 10.0f);
        this.mRecordType = new TextView(this.context);
        this.mRecordType.setId(PayViewId.PAY_STATUS_ID.ordinal());
        this.mRecordType.setLayoutParams(layoutParams6);
        this.mRecordType.setTextColor(-12997325);
        this.mRecordType.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mRecordType.setSingleLine(true);
        this.mCordTitle.addView(this.mRecordType);
        LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams7.topMargin = DensityUtil.dipToPx(context, 5.0f);
        this.mOrderTitle = new RelativeLayout(context);
        this.mOrderTitle.setLayoutParams(layoutParams7);
        this.mOrderTitle.setGravity(16);
        linearLayout.addView(this.mOrderTitle);
        RelativeLayout.LayoutParams layoutParams8 = new RelativeLayout.LayoutParams(-2, -2);
        this.mMoney = new TextView(this.context);
        this.mMoney.setId(PayViewId.PAY_FUN_ID.ordinal());
        this.mMoney.setLayoutParams(layoutParams8);
        this.mMoney.setSingleLine(true);
        this.mMoney.setTextColor(-11909049);
        this.mMoney.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderTitle.addView(this.mMoney);
        RelativeLayout.LayoutParams layoutParams9 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams9.leftMargin = DensityUtil.dipToPx(this.context, 2.0f);
        // These three form a chain: the pay type on the left, the amount to its right, then the
        // currency label to the right of that. Each rule refers to the previous sibling's id, so
        // those ids must stay unique within mOrderTitle.
        layoutParams9.addRule(1, PayViewId.PAY_FUN_ID.ordinal());
        this.mOrder_money = new TextView(this.context);
        this.mOrder_money.setId(PayViewId.MONEY_ID.ordinal());
        this.mOrder_money.setLayoutParams(layoutParams9);
        this.mOrder_money.setSingleLine(true);
        this.mOrder_money.setTextColor(-39424);
        this.mOrder_money.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderTitle.addView(this.mOrder_money);
        RelativeLayout.LayoutParams layoutParams10 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams10.rightMargin = DensityUtil.dipToPx(this.context, 2.0f);
        layoutParams10.addRule(1, PayViewId.MONEY_ID.ordinal());
        this.mRMB = new TextView(this.context);
        this.mRMB.setId(PayViewId.RMB_ID.ordinal());
        this.mRMB.setLayoutParams(layoutParams10);
        this.mRMB.setSingleLine(true);
        this.mRMB.setText(StringResolver.getString(StringIds.yuan));
        this.mRMB.setTextColor(-11909049);
        this.mRMB.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderTitle.addView(this.mRMB);
        RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams11.addRule(11, -1);
        layoutParams11.rightMargin = DensityUtil.dipToPx(this.context, 10.0f);
        this.mTime = new TextView(this.context);
        this.mTime.setId(PayViewId.PAY_TIME_ID.ordinal());
        this.mTime.setLayoutParams(layoutParams11);
        this.mTime.setTextColor(-5263441);
        this.mTime.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mTime.setSingleLine(true);
        this.mOrderTitle.addView(this.mTime);
        LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(-1, -1);
        layoutParams2.leftMargin = DensityUtil.dipToPx(context, 10.0f);
        layoutParams2.rightMargin = DensityUtil.dipToPx(context, 10.0f);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setLayoutParams(layoutParams12);
        // This fills the remaining width beside the text column and holds the centered arrow
        // image.
        this.mExpendInfo.addView(contentView);
        LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams13.gravity = 17;
        this.mExpendImage = new ImageView(this.context);
        this.mExpendImage.setLayoutParams(layoutParams13);
        this.mExpendImage.setBackgroundDrawable(ThemeHelper.getDrawable(1073741825));
        contentView.addView(this.mExpendImage);
        LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams14.leftMargin = DensityUtil.dipToPx(context, 10.0f);
        layoutParams14.rightMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mDetailInfo = new LinearLayout(context);
        this.mDetailInfo.setLayoutParams(layoutParams14);
        this.mContainer.addView(this.mDetailInfo);
        LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(-1, -2);
        ImageView imageView = new ImageView(this.context);
        imageView.setLayoutParams(layoutParams15);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = ThemeHelper.getDrawable(1073741928);
        // Tiling only applies to a BitmapDrawable. Any other drawable type is not used, and the
        // divider image is left with no background.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawable.setDither(true);
            imageView.setBackgroundDrawable(drawable);
        }
        this.mDetailInfo.addView(imageView);
        LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams16.topMargin = DensityUtil.dipToPx(context, 10.0f);
        layoutParams16.bottomMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mDetail = new LinearLayout(context);
        this.mDetail.setLayoutParams(layoutParams16);
        this.mContainer.addView(this.mDetail);
        LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams17.rightMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mDetailContent = new RelativeLayout(context);
        this.mDetailContent.setLayoutParams(layoutParams17);
        this.mDetailContent.setGravity(16);
        this.mDetail.addView(this.mDetailContent);
        RelativeLayout.LayoutParams layoutParams18 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams18.leftMargin = DensityUtil.dipToPx(this.context, 10.0f);
        this.mOrder = new TextView(this.context);
        this.mOrder.setId(PayViewId.ORDER_TIP_ID.ordinal());
        this.mOrder.setLayoutParams(layoutParams18);
        this.mOrder.setText(StringResolver.getString(StringIds.order_account));
        this.mOrder.setTextColor(-11909049);
        this.mOrder.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mDetailContent.addView(this.mOrder);
        RelativeLayout.LayoutParams layoutParams19 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams19.addRule(1, PayViewId.ORDER_TIP_ID.ordinal());
        this.mOrderId = new TextView(this.context);
        this.mOrderId.setId(PayViewId.ORDER_ID.ordinal());
        this.mOrderId.setLayoutParams(layoutParams19);
        this.mOrderId.setTextColor(-11909049);
        this.mOrderId.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderId.setSingleLine(true);
        this.mDetailContent.addView(this.mOrderId);
        RelativeLayout.LayoutParams layoutParams20 = new RelativeLayout.LayoutParams(-2, -2);
        // Placed below the order label, so the note line starts under "order" and lines up with
        // its left margin.
        layoutParams20.addRule(3, PayViewId.ORDER_TIP_ID.ordinal());
        layoutParams20.leftMargin = DensityUtil.dipToPx(this.context, 10.0f);
        layoutParams20.topMargin = DensityUtil.dipToPx(this.context, 5.0f);
        TextView textView = new TextView(this.context);
        // This reuses PAY_STATUS_ID, which mRecordType also has. RelativeLayout resolves rules
        // only among siblings, so the rule at 206 finds this label inside mDetailContent and not
        // mRecordType in mCordTitle. Keep this view and mNote in the same parent.
        textView.setId(PayViewId.PAY_STATUS_ID.ordinal());
        textView.setLayoutParams(layoutParams20);
        textView.setTextColor(-11909049);
        textView.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        textView.setText(StringResolver.getString(StringIds.note_tips));
        this.mDetailContent.addView(textView);
        RelativeLayout.LayoutParams layoutParams21 = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams21.addRule(3, PayViewId.ORDER_TIP_ID.ordinal());
        layoutParams21.addRule(1, PayViewId.PAY_STATUS_ID.ordinal());
        layoutParams21.topMargin = DensityUtil.dipToPx(this.context, 5.0f);
        this.mNote = new TextView(this.context);
        this.mNote.setLayoutParams(layoutParams21);
        this.mNote.setTextColor(-11909049);
        this.mNote.setTextSize(1, DensityUtil.getTextSize(this.context, 13.3f));
        this.mDetailContent.addView(this.mNote);
        LinearLayout linearLayout2 = new LinearLayout(context);
        // The height is 1 raw pixel, not dip, so the line stays one pixel thick at every density.
        LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(-1, 1);
        layoutParams22.bottomMargin = 1;
        linearLayout2.setLayoutParams(layoutParams22);
        linearLayout2.setBackgroundColor(-2697514);
        this.mContainer.addView(linearLayout2);
        Logger2.log("PayModule.", "PayRecordListItemView", "PayRecordListItemView construction end!");
    }

    public final void collapse() {
        this.mDetail.setVisibility(8);
        this.mDetailInfo.setVisibility(8);
        // This must match the drawable set in the constructor, so a collapsed row looks the same
        // as a fresh one.
        this.mExpendImage.setBackgroundDrawable(ThemeHelper.getDrawable(1073741825));
        this.mContainer.setBackgroundDrawable(null);
    }

    /**
     * record must be non-null. Only its clicked flag is read here; the detail texts come from
     * updateUi.
     */
    public final void expand(PayRecord record) {
        this.mDetail.setVisibility(0);
        this.mDetailInfo.setVisibility(0);
        this.mExpendImage.setBackgroundDrawable(ThemeHelper.getDrawable(1073741828));
        this.mContainer.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741730));
        // updateUi may have given the title the accent color. A clicked record drops back to the
        // normal color once it is opened.
        if (record.clicked) {
            this.mTitle.setTextColor(-11909049);
        }
        Logger2.log("PayModule.", "PayRecordListItemView", "showExpendview end!");
    }

    public final boolean isExpanded() {
        // expand() and collapse() always switch mDetail and mDetailInfo together, so checking one
        // of them is enough.
        return this.mDetail.getVisibility() == 0;
    }

    /**
     * Fills every summary and detail field from the record. It can be called again on a reused
     * row, because each field is overwritten.
     */
    public final void updateUi(PayRecord record, long serverTime) {
        boolean z;
        // Only status 0 counts as success; any other value, including unknown codes, is shown as a
        // failure.
        if (record.status == 0) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            this.mRecordType.setText(StringResolver.getString(StringIds.pay_succeed));
            this.mRecordType.setTextColor(-12997325);
        } else {
            this.mRecordType.setText(StringResolver.getString(StringIds.pay_fail));
            this.mRecordType.setTextColor(-39424);
        }
        // payTime is fed to Date as epoch milliseconds below, so serverTime must be in the same
        // unit for this comparison to mean anything. Records later than serverTime get the accent
        // title color; expand() may later reset it for clicked records.
        if (record.payTime > serverTime) {
            this.mTitle.setTextColor(-39424);
            Logger2.log("PayModule.", "PayRecordListItemView", "Color click=", Boolean.valueOf(record.clicked));
        } else {
            this.mTitle.setTextColor(-11909049);
            Logger2.log("PayModule.", "PayRecordListItemView", "Black click=", Boolean.valueOf(record.clicked));
        }
        this.mOrderId.setText(record.orderId);
        // Formats the time with the default locale and time zone, e.g. "2000-01-02 03:04:05".
        this.mTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.payTime)));
        // The amount is shown divided by 100, e.g. 1500 shows as 15. If amount is an integer type,
        // the remainder is dropped, so 1999 also shows as 19.
        this.mOrder_money.setText(new StringBuilder().append(record.amount / 100).toString());
        this.mMoney.setText(record.payType);
        this.mTitle.setText(record.title);
        // The note must be non-null; endsWith below dereferences it.
        String str = record.note;
        // Append a full stop unless the note already ends with one
        if (!(str.endsWith("。") || str.endsWith(".") || str.endsWith("！"))) {
            // For example, "done" becomes "done。", while "done." and "done！" are left as they are.
            str = new StringBuilder(String.valueOf(str)).append("。").toString();
        }
        this.mNote.setText(str);
        Logger2.log("PayModule.", "PayRecordListItemView", "updateUi end!, record Id : ", record.orderId);
    }
}
