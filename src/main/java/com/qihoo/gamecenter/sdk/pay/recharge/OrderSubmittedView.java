package com.qihoo.gamecenter.sdk.pay.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.e.dialog.BaseDialogView;
import com.qihoo.gamecenter.sdk.pay.common.PayPreferences;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;

/**
 * Panel confirming a submitted order. initView leaves it hidden until show() is called.
 */
public class OrderSubmittedView extends BaseDialogView {
	private Activity activity;
	private Intent intent;
	private LinearLayout contentLayout;
	private LinearLayout orderNumRow;
	private TextView orderNumView;
	private int layoutMode;

	public final void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * The Context constructor is private, so activity and intent are always set through this one.
	 * initView needs activity.
	 */
	public OrderSubmittedView(Activity a, Intent i) {
		this(a);
		this.intent = i;
		this.activity = a;
	}

	private OrderSubmittedView(Context context) {
		super(context);
	}

	@Override
	public final void initView(int payType_) {
		this.layoutMode = payType_;
		setVisibility(View.GONE);
		ScrollView localScrollView = new ScrollView(this.activity);
		// Stretches the content to at least the visible height, so the weighted column below has
		// room to fill.
		localScrollView.setFillViewport(true);
		localScrollView.setLayoutParams(new RelativeLayout.LayoutParams(-1,
				-1));
		addView(localScrollView);
		// Pay type 65282 gets 80dp side margins, and every other type gets 20dp.
		int marginlr_ = layoutMode == 65282 ? 80 : 20;
		int marginlr = DensityUtil.dip2px(this.activity, marginlr_);
		int margintb = DensityUtil.dip2px(this.activity, 20.0F);
		this.contentLayout = new LinearLayout(this.activity);
		this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams(-1,
				-1));
		this.contentLayout.setOrientation(1);
		this.contentLayout.setGravity(1);
		this.contentLayout.setPadding(marginlr, margintb, marginlr, margintb);
		localScrollView.addView(contentLayout);

		LinearLayout buttonLayout_ = new LinearLayout(this.activity);
		// Height 0 with weight 1 makes this column take the remaining height of contentLayout.
		buttonLayout_.setLayoutParams(new LinearLayout.LayoutParams(-2, 0,
				1.0F));
		buttonLayout_.setOrientation(1);
		contentLayout.addView(buttonLayout_);

		LinearLayout localLinearLayout2 = new LinearLayout(this.activity);
		localLinearLayout2.setLayoutParams(new LinearLayout.LayoutParams(
				-2, -2));
		localLinearLayout2.setGravity(16);
		localLinearLayout2.setOrientation(0);
		buttonLayout_.addView(localLinearLayout2);

		ImageView localImageView = new ImageView(this.activity);
		localImageView.setLayoutParams(new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this.activity, 25.0F), DensityUtil.dip2px(
						this.activity, 25.0F)));
		localImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		localImageView.setBackgroundDrawable(ThemeHelper.getDrawable(1073741917));
		localLinearLayout2.addView(localImageView);

		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				-2, -2);
		localLayoutParams.leftMargin = DensityUtil.dip2px(this.activity, 8.0F);
		TextView localTextView = new TextView(this.activity);
		localTextView.setLayoutParams(localLayoutParams);
		localTextView.setText(StringResolver
				.getString(StringIds.order_submitted));
		localTextView.setTextColor(-16777216);
		localTextView.setTextSize(1, DensityUtil.scaleTextSize(this.activity, 16.0F));
		localLinearLayout2.addView(localTextView);

		LinearLayout.LayoutParams localLayoutParams3 = new LinearLayout.LayoutParams(
				-2, -2);
		localLayoutParams3.topMargin = DensityUtil.dip2px(this.activity, 15.0F);
		this.orderNumRow = new LinearLayout(this.activity);
		this.orderNumRow.setLayoutParams(localLayoutParams3);
		buttonLayout_.addView(orderNumRow);

		LinearLayout.LayoutParams localLayoutParams4 = new LinearLayout.LayoutParams(
				-2, -2);
		localLayoutParams4.leftMargin = DensityUtil.dip2px(this.activity, 35.0F);
		TextView localTextView2 = new TextView(this.activity);
		localTextView2.setLayoutParams(localLayoutParams4);
		localTextView2.setTextSize(1,
				DensityUtil.scaleTextSize(this.activity, 13.3F));
		localTextView2.setTextColor(-11842745);
		localTextView2
				.setText(StringResolver.getString(StringIds.order_num));
		orderNumRow.addView(localTextView2);

		this.orderNumView = new TextView(this.activity);
		this.orderNumView.setTextSize(1,
				DensityUtil.scaleTextSize(this.activity, 13.3F));
		this.orderNumView.setTextColor(-39424);
		orderNumRow.addView(orderNumView);

		TextView txtTips = new TextView(this.activity);
		// This shares its layout params object with orderNumRow, so both get the 15dp top margin.
		// Changing one changes both.
		txtTips.setLayoutParams(localLayoutParams3);
		txtTips.setTextSize(1, DensityUtil.scaleTextSize(this.activity, 13.3F));
		txtTips.setTextColor(-11842745);
		txtTips.setText(StringResolver
				.getString(StringIds.order_submitted_tip));
		buttonLayout_.addView(txtTips);

	}

	/**
	 * An order number of "none" hides the number row. initView must have run, or the resulting
	 * exception is logged and swallowed. Any exception before the two stores leaves the id and
	 * token unsaved.
	 */
	public void setOrderInfo(String orderId, String orderToken, String orderNum) {
		try {
			if ("none".equals(orderNum)) {
				orderNumRow.setVisibility(View.GONE);
			} else {
				orderNumRow.setVisibility(View.VISIBLE);
				this.orderNumView.setText(orderNum);
			}
			PayPreferences.setOrderId(this.activity, orderId);
			PayPreferences.setOrderToken(this.activity, orderToken);
		} catch (Exception e) {
			Logger2.logError("PayModule.", "SubmitedOrderView", e.toString());
			Logger2.log("PayModule.", "SubmitedOrderView",
					"setChangeUi exception");
		}
	}
}
