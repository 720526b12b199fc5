/*
 * Builds a page confirming that an order was submitted: a title with an icon, an optional
 * order-number row and a tip text, stacked in a scrolling column. The view starts hidden and show
 * only makes it visible. initView must run before setOrderInfo, since it creates the row and text
 * view that setOrderInfo changes. setOrderInfo fills in or hides the order-number row and stores
 * the order id and token through PayPreferences.
 */
package com.qihoo.gamecenter.sdk.pay.recharge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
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
	 * activity stays null until this line, and initView builds every child from it.
	 */
	public OrderSubmittedView(Activity activity, Intent intent) {
		this(activity);
		this.intent = intent;
		this.activity = activity;
	}

	private OrderSubmittedView(Context context) {
		super(context);
	}

	@Override
	public final void initView(int layoutMode) {
		this.layoutMode = layoutMode;
		setVisibility(View.GONE);
		ScrollView scrollView = new ScrollView(this.activity);
		// Fill viewport stretches contentLayout to the visible height, which gives the weighted
		// column below room to grow.
		scrollView.setFillViewport(true);
		scrollView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		addView(scrollView);
		// Layout mode 65282 gets 80dp side padding and any other mode gets 20dp, while top and
		// bottom stay 20dp.
		int sideMarginDip = layoutMode == 65282 ? 80 : 20;
		int sideMargin = DensityUtil.dip2px(this.activity, sideMarginDip);
		int topBottomMargin = DensityUtil.dip2px(this.activity, 20.0F);
		this.contentLayout = new LinearLayout(this.activity);
		this.contentLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		this.contentLayout.setOrientation(LinearLayout.VERTICAL);
		this.contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		this.contentLayout.setPadding(sideMargin, topBottomMargin, sideMargin, topBottomMargin);
		scrollView.addView(contentLayout);

		LinearLayout column = new LinearLayout(this.activity);
		// Zero height with weight 1 makes the column take the remaining height of contentLayout,
		// and its wrap-content width lets contentLayout's gravity center it.
		column.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 0,
				1.0F));
		column.setOrientation(LinearLayout.VERTICAL);
		contentLayout.addView(column);

		LinearLayout titleRow = new LinearLayout(this.activity);
		titleRow.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		titleRow.setGravity(Gravity.CENTER_VERTICAL);
		titleRow.setOrientation(LinearLayout.HORIZONTAL);
		column.addView(titleRow);

		ImageView icon = new ImageView(this.activity);
		icon.setLayoutParams(new RelativeLayout.LayoutParams(
				DensityUtil.dip2px(this.activity, 25.0F), DensityUtil.dip2px(
						this.activity, 25.0F)));
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setBackgroundDrawable(ThemeHelper.getDrawable(1073741917));
		titleRow.addView(icon);

		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.leftMargin = DensityUtil.dip2px(this.activity, 8.0F);
		TextView titleView = new TextView(this.activity);
		titleView.setLayoutParams(titleParams);
		titleView.setText(StringResolver
				.getString(StringIds.order_submitted));
		titleView.setTextColor(-16777216);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(this.activity, 16.0F));
		titleRow.addView(titleView);

		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The order-number row and the tip text share these params, so both get the 15dp top
		// margin and a change here affects both.
		rowParams.topMargin = DensityUtil.dip2px(this.activity, 15.0F);
		this.orderNumRow = new LinearLayout(this.activity);
		this.orderNumRow.setLayoutParams(rowParams);
		column.addView(orderNumRow);

		LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 35dp left margin indents the label and its value under the title row.
		labelParams.leftMargin = DensityUtil.dip2px(this.activity, 35.0F);
		TextView orderNumLabel = new TextView(this.activity);
		orderNumLabel.setLayoutParams(labelParams);
		orderNumLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				DensityUtil.scaleTextSize(this.activity, 13.3F));
		orderNumLabel.setTextColor(-11842745);
		orderNumLabel
				.setText(StringResolver.getString(StringIds.order_num));
		orderNumRow.addView(orderNumLabel);

		// It is added without params, so addView gives it the row's defaults, and setOrderInfo
		// fills in its text.
		this.orderNumView = new TextView(this.activity);
		this.orderNumView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
				DensityUtil.scaleTextSize(this.activity, 13.3F));
		this.orderNumView.setTextColor(-39424);
		orderNumRow.addView(orderNumView);

		TextView txtTips = new TextView(this.activity);
		txtTips.setLayoutParams(rowParams);
		txtTips.setTextSize(TypedValue.COMPLEX_UNIT_DIP, DensityUtil.scaleTextSize(this.activity, 13.3F));
		txtTips.setTextColor(-11842745);
		txtTips.setText(StringResolver
				.getString(StringIds.order_submitted_tip));
		column.addView(txtTips);

	}

	/**
	 * orderNum "none" hides the order-number row, and any other value is shown in it. The id and
	 * token are saved through PayPreferences after the row update, on both paths.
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
