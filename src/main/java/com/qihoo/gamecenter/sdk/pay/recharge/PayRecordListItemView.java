/*
 * Builds one row of a payment-record list in code and fills it from a PayRecord. The constructor
 * builds a vertical container holding a summary row, a divider row, a detail block and a one-pixel
 * separator. updateUi writes one record's status, time, amount, pay type, title, order id and note
 * into those views. expand and collapse show or hide the divider and detail block and swap the
 * arrow and background drawables. isExpanded reads that state back from the detail block's
 * visibility, because no separate flag is kept.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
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
 * A list row whose child views are all created in the constructor and then reused; updateUi can be
 * called again with another record to rebind the same views.
 */
public class PayRecordListItemView extends LinearLayout {
    /**
     * Theme accessor taken from ThemeHelper.getInstance. The drawable lookups in this class go
     * through the static ThemeHelper.getDrawable instead.
     */
    private ThemeHelper mResourceManager;
    private Context context;
    /**
     * Vertical root holding, in order, the summary row, the divider row, the detail block and the
     * separator line; expand and collapse change its background.
     */
    private LinearLayout mContainer;
    private RelativeLayout mCordTitle;
    /**
     * Detail block with the order id and note. Its visibility is the expanded state that
     * isExpanded reports.
     */
    private LinearLayout mDetail;
    private RelativeLayout mDetailContent;
    private LinearLayout mDetailInfo;
    /**
     * Arrow image at the right of the summary row; expand and collapse swap its drawable.
     */
    private ImageView mExpendImage;
    /**
     * Horizontal summary row: a text column on the left and the arrow holder on the right.
     */
    private LinearLayout mExpendInfo;
    private TextView mPayType;
    private TextView mNote;
    private TextView mOrder;
    private TextView mOrderId;
    private RelativeLayout mOrderTitle;
    private TextView mOrder_money;
    private TextView mRMB;
    private TextView mRecordType;
    private TextView mTime;
    private TextView mTitle;

    /**
     * Builds the whole view tree once. No record data is set here: the title, status, amount,
     * time, pay type, order id and note stay empty until updateUi runs. Only the currency suffix
     * and the two detail labels get fixed strings. The detail block starts visible, so a new view
     * reports isExpanded true until collapse is called.
     */
    public PayRecordListItemView(Context context, Intent intent) {
        super(context);
        this.context = context;
        this.mResourceManager = ThemeHelper.getInstance(context);
        this.mContainer = new LinearLayout(context);
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // DensityUtil.dipToPx turns the dip values used throughout into pixels for this device, so
        // margins scale with screen density.
        containerParams.rightMargin = DensityUtil.dipToPx(context, 1.0f);
        this.mContainer.setLayoutParams(containerParams);
        this.mContainer.setOrientation(LinearLayout.VERTICAL);
        addView(this.mContainer);
        LinearLayout.LayoutParams summaryParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        summaryParams.topMargin = DensityUtil.dipToPx(context, 10.0f);
        summaryParams.bottomMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mExpendInfo = new LinearLayout(context);
        this.mExpendInfo.setLayoutParams(summaryParams);
        this.mContainer.addView(this.mExpendInfo);
        // Text column inside the summary row, with two stacked rows: the title and status, then
        // the pay type, amount, currency and time.
        LinearLayout.LayoutParams textColumnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout textColumn = new LinearLayout(context);
        textColumn.setOrientation(LinearLayout.VERTICAL);
        textColumn.setLayoutParams(textColumnParams);
        this.mExpendInfo.addView(textColumn);
        LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.mCordTitle = new RelativeLayout(context);
        this.mCordTitle.setLayoutParams(titleRowParams);
        this.mCordTitle.setGravity(Gravity.CENTER_VERTICAL);
        textColumn.addView(this.mCordTitle);
        // The title gets a fixed width of 200 dip, so long titles cannot run into the status text
        // that is right-aligned in the same RelativeLayout.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this.context, 200.0f), RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.mTitle = new TextView(this.context);
        this.mTitle.setLayoutParams(titleParams);
        this.mTitle.setTextColor(-11909049);
        this.mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mCordTitle.addView(this.mTitle);
        RelativeLayout.LayoutParams statusParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        statusParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        statusParams.rightMargin = DensityUtil.dipToPx(this.context, 10.0f);
        this.mRecordType = new TextView(this.context);
        // The view ids come from PayViewId ordinals. RelativeLayout rules refer to siblings by
        // these ids, so each view must get its id before another view's rules point at it.
        this.mRecordType.setId(PayViewId.PAY_STATUS_ID.ordinal());
        this.mRecordType.setLayoutParams(statusParams);
        this.mRecordType.setTextColor(-12997325);
        this.mRecordType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mRecordType.setSingleLine(true);
        this.mCordTitle.addView(this.mRecordType);
        // The second summary line sits 5 dip below the title row.
        LinearLayout.LayoutParams orderRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        orderRowParams.topMargin = DensityUtil.dipToPx(context, 5.0f);
        this.mOrderTitle = new RelativeLayout(context);
        this.mOrderTitle.setLayoutParams(orderRowParams);
        this.mOrderTitle.setGravity(Gravity.CENTER_VERTICAL);
        textColumn.addView(this.mOrderTitle);
        RelativeLayout.LayoutParams payTypeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.mPayType = new TextView(this.context);
        this.mPayType.setId(PayViewId.PAY_FUN_ID.ordinal());
        this.mPayType.setLayoutParams(payTypeParams);
        this.mPayType.setSingleLine(true);
        this.mPayType.setTextColor(-11909049);
        this.mPayType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderTitle.addView(this.mPayType);
        RelativeLayout.LayoutParams amountParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        amountParams.leftMargin = DensityUtil.dipToPx(this.context, 2.0f);
        // Placed right of the pay-type text by id, so the amount follows the pay type on the same
        // line.
        amountParams.addRule(RelativeLayout.RIGHT_OF, PayViewId.PAY_FUN_ID.ordinal());
        this.mOrder_money = new TextView(this.context);
        this.mOrder_money.setId(PayViewId.MONEY_ID.ordinal());
        this.mOrder_money.setLayoutParams(amountParams);
        this.mOrder_money.setSingleLine(true);
        this.mOrder_money.setTextColor(-39424);
        this.mOrder_money.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderTitle.addView(this.mOrder_money);
        RelativeLayout.LayoutParams currencyParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        currencyParams.rightMargin = DensityUtil.dipToPx(this.context, 2.0f);
        // The currency suffix chains right of the amount by MONEY_ID, giving pay type, amount and
        // currency in reading order.
        currencyParams.addRule(RelativeLayout.RIGHT_OF, PayViewId.MONEY_ID.ordinal());
        this.mRMB = new TextView(this.context);
        this.mRMB.setId(PayViewId.RMB_ID.ordinal());
        this.mRMB.setLayoutParams(currencyParams);
        this.mRMB.setSingleLine(true);
        this.mRMB.setText(StringResolver.getString(StringIds.yuan));
        this.mRMB.setTextColor(-11909049);
        this.mRMB.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderTitle.addView(this.mRMB);
        RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Aligned to the parent's right edge, like the status text above it, so time and status
        // form a right-hand column.
        timeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        timeParams.rightMargin = DensityUtil.dipToPx(this.context, 10.0f);
        this.mTime = new TextView(this.context);
        this.mTime.setId(PayViewId.PAY_TIME_ID.ordinal());
        this.mTime.setLayoutParams(timeParams);
        this.mTime.setTextColor(-5263441);
        this.mTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mTime.setSingleLine(true);
        this.mOrderTitle.addView(this.mTime);
        LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // These margins are set on summaryParams, the params object already attached to
        // mExpendInfo, and not on contentParams.
        summaryParams.leftMargin = DensityUtil.dipToPx(context, 10.0f);
        summaryParams.rightMargin = DensityUtil.dipToPx(context, 10.0f);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setLayoutParams(contentParams);
        this.mExpendInfo.addView(contentView);
        // Arrow holder filling the rest of the summary row, with the arrow image centred inside
        // it.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        arrowParams.gravity = Gravity.CENTER;
        this.mExpendImage = new ImageView(this.context);
        this.mExpendImage.setLayoutParams(arrowParams);
        // Starts with the same drawable that collapse sets. expand swaps in another one.
        this.mExpendImage.setBackgroundDrawable(ThemeHelper.getDrawable(1073741825));
        contentView.addView(this.mExpendImage);
        // Divider row between the summary and the details, inset 10 dip on both sides and hidden
        // or shown together with the detail block.
        LinearLayout.LayoutParams dividerRowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dividerRowParams.leftMargin = DensityUtil.dipToPx(context, 10.0f);
        dividerRowParams.rightMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mDetailInfo = new LinearLayout(context);
        this.mDetailInfo.setLayoutParams(dividerRowParams);
        this.mContainer.addView(this.mDetailInfo);
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ImageView dividerImage = new ImageView(this.context);
        dividerImage.setLayoutParams(dividerParams);
        dividerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Drawable drawable = ThemeHelper.getDrawable(1073741928);
        // The divider gets a background only if the theme drawable is a BitmapDrawable, which is
        // then tiled in both directions. Any other drawable type leaves the divider image with no
        // background.
        if (drawable instanceof BitmapDrawable) {
            ((BitmapDrawable) drawable).setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            drawable.setDither(true);
            dividerImage.setBackgroundDrawable(drawable);
        }
        this.mDetailInfo.addView(dividerImage);
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailParams.topMargin = DensityUtil.dipToPx(context, 10.0f);
        detailParams.bottomMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mDetail = new LinearLayout(context);
        this.mDetail.setLayoutParams(detailParams);
        this.mContainer.addView(this.mDetail);
        // The detail content is a RelativeLayout with two lines: the order label and id, then the
        // note label and note text.
        LinearLayout.LayoutParams detailContentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        detailContentParams.rightMargin = DensityUtil.dipToPx(context, 10.0f);
        this.mDetailContent = new RelativeLayout(context);
        this.mDetailContent.setLayoutParams(detailContentParams);
        this.mDetailContent.setGravity(Gravity.CENTER_VERTICAL);
        this.mDetail.addView(this.mDetailContent);
        RelativeLayout.LayoutParams orderLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        orderLabelParams.leftMargin = DensityUtil.dipToPx(this.context, 10.0f);
        this.mOrder = new TextView(this.context);
        this.mOrder.setId(PayViewId.ORDER_TIP_ID.ordinal());
        this.mOrder.setLayoutParams(orderLabelParams);
        this.mOrder.setText(StringResolver.getString(StringIds.order_account));
        this.mOrder.setTextColor(-11909049);
        this.mOrder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mDetailContent.addView(this.mOrder);
        RelativeLayout.LayoutParams orderIdParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Right of the order label by ORDER_TIP_ID. Both views are children of mDetailContent, so
        // the rule finds the label there.
        orderIdParams.addRule(RelativeLayout.RIGHT_OF, PayViewId.ORDER_TIP_ID.ordinal());
        this.mOrderId = new TextView(this.context);
        this.mOrderId.setId(PayViewId.ORDER_ID.ordinal());
        this.mOrderId.setLayoutParams(orderIdParams);
        this.mOrderId.setTextColor(-11909049);
        this.mOrderId.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mOrderId.setSingleLine(true);
        this.mDetailContent.addView(this.mOrderId);
        RelativeLayout.LayoutParams noteLabelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        noteLabelParams.addRule(RelativeLayout.BELOW, PayViewId.ORDER_TIP_ID.ordinal());
        noteLabelParams.leftMargin = DensityUtil.dipToPx(this.context, 10.0f);
        noteLabelParams.topMargin = DensityUtil.dipToPx(this.context, 5.0f);
        TextView noteLabel = new TextView(this.context);
        // Reuses PAY_STATUS_ID, which mRecordType also has. RelativeLayout rules resolve ids among
        // a view's own siblings, and mRecordType belongs to mCordTitle, so RIGHT_OF in mNote's
        // params finds this label inside mDetailContent.
        noteLabel.setId(PayViewId.PAY_STATUS_ID.ordinal());
        noteLabel.setLayoutParams(noteLabelParams);
        noteLabel.setTextColor(-11909049);
        noteLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        noteLabel.setText(StringResolver.getString(StringIds.note_tips));
        this.mDetailContent.addView(noteLabel);
        RelativeLayout.LayoutParams noteParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        noteParams.addRule(RelativeLayout.BELOW, PayViewId.ORDER_TIP_ID.ordinal());
        // Placed below the order label and right of the note label, so the note lines up as the
        // second line of the detail block.
        noteParams.addRule(RelativeLayout.RIGHT_OF, PayViewId.PAY_STATUS_ID.ordinal());
        noteParams.topMargin = DensityUtil.dipToPx(this.context, 5.0f);
        this.mNote = new TextView(this.context);
        this.mNote.setLayoutParams(noteParams);
        this.mNote.setTextColor(-11909049);
        this.mNote.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.getTextSize(this.context, 13.3f));
        this.mDetailContent.addView(this.mNote);
        LinearLayout separatorLine = new LinearLayout(context);
        // A strip 1 pixel tall, not 1 dip, coloured as the row separator at the bottom of the
        // container.
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        separatorParams.bottomMargin = 1;
        separatorLine.setLayoutParams(separatorParams);
        separatorLine.setBackgroundColor(-2697514);
        this.mContainer.addView(separatorLine);
        Logger2.log("PayModule.", "PayRecordListItemView", "PayRecordListItemView construction end!");
    }

    /**
     * Hides the detail block and divider, puts back the arrow drawable the constructor used, and
     * clears the container background. After this call, isExpanded returns false.
     */
    public final void collapse() {
        this.mDetail.setVisibility(View.GONE);
        this.mDetailInfo.setVisibility(View.GONE);
        this.mExpendImage.setBackgroundDrawable(ThemeHelper.getDrawable(1073741825));
        this.mContainer.setBackgroundDrawable(null);
    }

    /**
     * Shows the detail block and divider and sets the expanded arrow and container background
     * drawables. The record is read only for its clicked flag and must be non-null.
     */
    public final void expand(PayRecord record) {
        this.mDetail.setVisibility(View.VISIBLE);
        this.mDetailInfo.setVisibility(View.VISIBLE);
        this.mExpendImage.setBackgroundDrawable(ThemeHelper.getDrawable(1073741828));
        this.mContainer.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741730));
        // A clicked record's title is set back to the colour updateUi uses for records whose
        // payTime is not after serverTime.
        if (record.clicked) {
            this.mTitle.setTextColor(-11909049);
        }
        Logger2.log("PayModule.", "PayRecordListItemView", "showExpendview end!");
    }

    /**
     * True when mDetail is VISIBLE. GONE after collapse, or INVISIBLE, gives false.
     */
    public final boolean isExpanded() {
        return this.mDetail.getVisibility() == View.VISIBLE;
    }

    /**
     * Binds one record to the views. serverTime is compared directly with record.payTime, so both
     * must use the same unit. payTime is also passed to new Date, which takes milliseconds since
     * the epoch.
     */
    public final void updateUi(PayRecord record, long serverTime) {
        boolean succeeded;
        // Only status 0 counts as success. Every other value, including negatives, shows the
        // failure text and colour.
        if (record.status == 0) {
            succeeded = true;
        } else {
            succeeded = false;
        }
        if (succeeded) {
            this.mRecordType.setText(StringResolver.getString(StringIds.pay_succeed));
            this.mRecordType.setTextColor(-12997325);
        } else {
            this.mRecordType.setText(StringResolver.getString(StringIds.pay_fail));
            this.mRecordType.setTextColor(-39424);
        }
        // A payTime later than serverTime gets the title colour that failures use for the status.
        // A payTime equal to or before serverTime gets the normal text colour.
        if (record.payTime > serverTime) {
            this.mTitle.setTextColor(-39424);
            Logger2.log("PayModule.", "PayRecordListItemView", "Color click=", Boolean.valueOf(record.clicked));
        } else {
            this.mTitle.setTextColor(-11909049);
            Logger2.log("PayModule.", "PayRecordListItemView", "Black click=", Boolean.valueOf(record.clicked));
        }
        this.mOrderId.setText(record.orderId);
        // A new SimpleDateFormat is created on each call, using the default locale and time zone.
        // For example, a payTime of 0 shows the epoch in the device's local time.
        this.mTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(record.payTime)));
        // Integer division by 100 drops the remainder, so an amount of 1999 is shown as "19",
        // followed by the currency suffix view.
        this.mOrder_money.setText(new StringBuilder().append(record.amount / 100).toString());
        this.mPayType.setText(record.payType);
        this.mTitle.setText(record.title);
        // record.note must be non-null, because endsWith is called on it next.
        String noteText = record.note;
        // Append a full stop unless the note already ends with one
        if (!(noteText.endsWith("。") || noteText.endsWith(".") || noteText.endsWith("！"))) {
            // String.valueOf keeps the text unchanged. For example, a note "done" becomes "done。",
            // while "done." and "ok！" are left as they are.
            noteText = new StringBuilder(String.valueOf(noteText)).append("。").toString();
        }
        this.mNote.setText(noteText);
        Logger2.log("PayModule.", "PayRecordListItemView", "updateUi end!, record Id : ", record.orderId);
    }
}
