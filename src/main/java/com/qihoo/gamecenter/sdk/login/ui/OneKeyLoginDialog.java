/*
 * Builds a vertical login panel in code, with no layout XML: a 165dp themed header and a 62dp
 * footer, both 320dp wide. The header holds the title, an optional close icon, a 270x60dp one-key
 * button and an agreement row; the footer holds the other-account link. The constructor wires the
 * other-account text, close icon and one-key button to one shared OneKeyClickListener, and gives
 * the check box, join-experience text and license text their own listeners. Those listeners read
 * the package-private fields activity, intent, loginHandler, progressCallback and
 * smsLoginInProgress directly, so these fields are the state the panel shares with them. The host
 * toggles the panel through the DialogView methods and must supply the loading controller through
 * setManualLoginProgress before a one-key tap.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.Dimens;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.widget.AgreementCheckBox;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;
import com.qihoo.stat.Statistics;

import java.util.Map;

public class OneKeyLoginDialog extends LinearLayout implements DialogView {
	/**
	 * Read once from the login_show_close_icon extra; when false, closeIcon stays null and no
	 * close button is built.
	 */
	private boolean showCloseIcon;
	Activity activity;
	/**
	 * OneKeyClickListener compares the clicked view against this field by reference to recognise a
	 * one-key tap.
	 */
	RelativeLayout onekeyButton;
	String userName;
	/** 外界传进来的Intent对象 */
	Intent intent;
	TextView otherAccountView;
	ImageView closeIcon;
	/** 外界传进来的LoginHandler对象 */
	ActionCallback loginHandler;
	/**
	 * Null until setManualLoginProgress is called; hideView tolerates null, while the one-key tap
	 * and its callback expect it to be set.
	 */
	LoadingController progressCallback;
	/**
	 * Read only during construction, where it selects the one-key button's first line of text.
	 */
	private boolean noGameAvailable = false;
	/**
	 * Set when a one-key request is sent and cleared by OneKeyRegCallback after the result is
	 * handled, so repeated taps in between are ignored.
	 */
	boolean smsLoginInProgress = false;
	/**
	 * This field initialiser runs before the constructor body, so the listener already exists when
	 * it is attached to the three views at the end of the constructor.
	 */
	private View.OnClickListener clickListener = new OneKeyClickListener(this);
	private ThemeHelper themeHelper;
	
	/**
	 * 一键登录对话框
	 * @param activity 当前Activity
	 * @param userName 用户名
	 * @param intent 用以传递额外信息
	 * @param loginHandler 登录事件回调
	 */
	public OneKeyLoginDialog(Activity activity, String userName, Intent intent,
			ActionCallback loginHandler) {
		super(activity);
		this.activity = activity;
		this.userName = userName;
		this.intent = intent;
		this.loginHandler = loginHandler;
		// A missing extra yields false; the intent itself must be non-null here.
		this.showCloseIcon = intent.getBooleanExtra("login_show_close_icon", false);
		themeHelper = ThemeHelper.getInstance(this.activity);
		
		//准备好对话框布局
		RelativeLayout.LayoutParams lpRoot = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.activity, 320), LinearLayout.LayoutParams.WRAP_CONTENT);
		// Width is fixed at 320dp, the same width given to the header and footer below; the
		// wrapped height comes to 165dp + 62dp = 227dp.
		this.setLayoutParams(lpRoot);
		this.setGravity(Gravity.CENTER);
		this.setOrientation(LinearLayout.VERTICAL);
		
		Activity context = this.activity;
		//添加标题（高度：118）
		LinearLayout titleRoot = new LinearLayout(context);
		titleRoot.setOrientation(LinearLayout.VERTICAL);
		titleRoot.setGravity(Gravity.CENTER_HORIZONTAL);
		// 标题背景
		ThemeHelper.applyBackground(titleRoot, 0xC000001D);
		
		// 标题内容根视图
		RelativeLayout titleAreaRoot = new RelativeLayout(context);
		// 标题内容
		TextView title = new TextView(context);
		{
			int topMargin = DensityUtil.dpToPx(this.activity, 12);
			int bottonMargin = DensityUtil.dpToPx(this.activity, 12);
			RelativeLayout.LayoutParams layoutTitle = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			{
				// The params object is attached before its rules and margins are filled in; this
				// works because the same object is mutated and read later at layout time.
				title.setLayoutParams(layoutTitle);
				layoutTitle.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

				layoutTitle.topMargin = topMargin;
				layoutTitle.bottomMargin = bottonMargin;
			}
			{
				title.setTextColor(Color.parseColor("#ff7f16"));
				title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.titleTextSize);
				title.getPaint().setFakeBoldText(true);
				title.setText(StringResolver.resolve(StringIds.onkeylogin_dlg_title));
			}
		}
		titleAreaRoot.addView(title);
		
		if (showCloseIcon) {
			//关闭按钮的添加
			closeIcon = new ImageView(context);
			{
				//border padding
				int left = DensityUtil.dpToPx(context, 16);
				int right = DensityUtil.dpToPx(context, 16);
				int top = DensityUtil.dpToPx(context, 13);
				int bottom = DensityUtil.dpToPx(context, 12);
				// With 16dp left and right padding and 13dp top and 12dp bottom padding inside the
				// 42x37dp box, the image is stretched into a 10x12dp area: 42 - 32 = 10 and 37 -
				// 25 = 12.
				closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
				closeIcon.setPadding(left, top, right, bottom);
				
				RelativeLayout.LayoutParams layoutClose = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(this.activity, 42), DensityUtil.dpToPx(this.activity, 37));
				closeIcon.setLayoutParams(layoutClose);
				// Pinned to the container's top-right corner with zero margins, so it overlaps the
				// title row rather than pushing the title aside.
				layoutClose.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
				layoutClose.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				
				layoutClose.rightMargin = 0;
				layoutClose.topMargin = 0;
			}
			ThemeHelper.applyBackground(closeIcon, 0x40000009, 0x4000000A, 0x4000000A);
			
			titleAreaRoot.addView(closeIcon);
		}
		//一键登录按键部分
		onekeyButton = new RelativeLayout(context);
		{
			int bottomMargin = DensityUtil.dpToPx(this.activity, 5);
			// A 60dp height with a 5dp bottom margin in the 118dp container puts the button's top
			// edge at 118 - 5 - 60 = 53dp.
			RelativeLayout.LayoutParams rlButton = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(this.activity, 270), DensityUtil.dpToPx(this.activity, 60));
			{
				rlButton.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
				rlButton.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				rlButton.bottomMargin = bottomMargin;
				onekeyButton.setLayoutParams(rlButton);
			}
			ThemeHelper.applyBackground(onekeyButton, 0xC000001E);
			// 手机图标
			ImageView phoneIcon = new ImageView(context);
			// A 16dp left margin plus the 20dp icon width puts the icon's right edge at 36dp; the
			// divider below starts at 52dp, leaving a 16dp gap.
			int margin = DensityUtil.dpToPx(this.activity, 16);
			RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(this.activity, 20), DensityUtil.dpToPx(this.activity, 28));
			{
				imgParam.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				imgParam.leftMargin = margin;
				imgParam.rightMargin = margin;
			}
			ThemeHelper.applyBackground(phoneIcon, 0x4000001F);
			onekeyButton.addView(phoneIcon, imgParam);
			// divider
			ImageView split = new ImageView(context);
			margin = DensityUtil.dpToPx(this.activity, 16);
			// A 52dp left margin plus the 2dp divider width ends the divider at 54dp; both text
			// lines start at 67dp, 13dp further right.
			int leftMargin = DensityUtil.dpToPx(this.activity, 52);
			RelativeLayout.LayoutParams splitParam = new RelativeLayout.LayoutParams(
					DensityUtil.dpToPx(this.activity, 2), DensityUtil.dpToPx(this.activity, 30));
			{
				splitParam.addRule(RelativeLayout.CENTER_VERTICAL,
						RelativeLayout.TRUE);
				splitParam.leftMargin = leftMargin;
				splitParam.rightMargin = margin;
			}
			ThemeHelper.applyBackground(split, 0xC0000021);
			onekeyButton.addView(split, splitParam);
			// reg info
			TextView phoneNumberInfo = new TextView(context);
			{
				// Font padding is disabled so that the 12dp and 33dp top margins place the two
				// text lines predictably inside the 60dp button.
				phoneNumberInfo.setIncludeFontPadding(false);
				phoneNumberInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						Dimens.titleTextSize);
				// Field initialisers have already run at this point, so this reads the field's
				// initial value.
				if (noGameAvailable) {
					phoneNumberInfo.setText(StringResolver
							.resolve(StringIds.login_onekey_first_title_nogame));
				} else {
					phoneNumberInfo.setText(StringResolver
							.resolve(StringIds.login_onekey_first_title));
				}
				phoneNumberInfo.setTextColor(Color.WHITE);
				int topMargin = DensityUtil.dpToPx(this.activity, 12);
				leftMargin = DensityUtil.dpToPx(this.activity, 67);
				RelativeLayout.LayoutParams phoneNumberInfoParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				{
					phoneNumberInfoParam.leftMargin = leftMargin;
					phoneNumberInfoParam.topMargin = topMargin;
				}
				onekeyButton.addView(phoneNumberInfo, phoneNumberInfoParam);
			}
			// reg action info
			TextView regActionInfo = new TextView(context);
			{
				regActionInfo.setIncludeFontPadding(false);
				regActionInfo.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						Dimens.smallTextSize);
				regActionInfo.setText(StringResolver
						.resolve(StringIds.login_onekey_second_title));
				regActionInfo.setTextColor(Color.parseColor("#ffe1c6"));
				// The second line sits 33dp down, 21dp below the first line's 12dp top margin, at
				// the same 67dp indent.
				int topMargin = DensityUtil.dpToPx(this.activity, 33);
				leftMargin = DensityUtil.dpToPx(this.activity, 67);
				RelativeLayout.LayoutParams regActionInfoParam = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				{
					regActionInfoParam.leftMargin = leftMargin;
					regActionInfoParam.topMargin = topMargin;
				}
				onekeyButton.addView(regActionInfo, regActionInfoParam);
			}
			titleAreaRoot.addView(onekeyButton);
		}
		//add titleAreaRoot
		titleRoot.addView(titleAreaRoot, DensityUtil.dpToPx(this.activity, 320), 
				DensityUtil.dpToPx(this.activity, 118));

		//add titleRoot
		{
			// Agreement row: the check box and join text, then a 1x12dp grey separator, then the
			// license link. The row is centred in the 47dp left in the header below the 118dp area
			// (165 - 118).
			LinearLayout userAgreementLayout = new LinearLayout(context);
			LayoutParams layoutParam = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			{
				layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
			}

			LayoutParams imageLayoutParams = new LayoutParams(
					DensityUtil.dpToPx(activity, 12),
					DensityUtil.dpToPx(activity, 12));
			LinearLayout checkBoxContainer = new LinearLayout(activity);
			{
				checkBoxContainer.setOrientation(LinearLayout.HORIZONTAL);
				checkBoxContainer.setGravity(Gravity.CENTER_VERTICAL);

				AgreementCheckBox agreedButton = new AgreementCheckBox(
						activity);
				// The initial state comes from the persisted setting; PrivacyCheckListener writes
				// the setting back on each tap, so the box shows the last stored choice.
				agreedButton.setChecked(PluginSettings.isAgreementChecked(activity));
				agreedButton.setOnClickListener(new PrivacyCheckListener(this, agreedButton));
				{
					checkBoxContainer.addView(agreedButton, imageLayoutParams);
				}
				LayoutParams tipLayoutParam = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				{
					tipLayoutParam.leftMargin = DensityUtil.dpToPx(activity, 4);
					TextView joinExperienceText = new TextView(activity);
					joinExperienceText.setText(StringResolver
							.resolve(StringIds.reg_user_experience_join));
					joinExperienceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							Dimens.smallTextSize);
					joinExperienceText.setGravity(Gravity.CENTER_VERTICAL);
					joinExperienceText.setTextColor(Color.parseColor("#bababa"));
					// Tapping this text does not toggle the box; its listener only applies the
					// screen orientation.
					joinExperienceText.setOnClickListener(new JoinExperienceClickListener(this));
					checkBoxContainer.addView(joinExperienceText, tipLayoutParam);
				}
				// These are LinearLayout params built with FrameLayout constants; WRAP_CONTENT is
				// inherited from ViewGroup.LayoutParams, so the value is the same.
				LayoutParams checkBoxContainerParam = new LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
				{
					checkBoxContainerParam.gravity = Gravity.CENTER_VERTICAL;
					checkBoxContainer.setLayoutParams(checkBoxContainerParam);
				}
				userAgreementLayout.addView(checkBoxContainer);
			}

			// 添加间隔
			ImageView splitLine = new ImageView(context);
			{
				LayoutParams layoutParamLine = new LayoutParams(DensityUtil.dpToPx(context, 1), DensityUtil.dpToPx(context, 12));
				layoutParamLine.gravity = Gravity.CENTER_VERTICAL;
				layoutParamLine.leftMargin = DensityUtil.dpToPx(context, 5);
				// Equal 5dp margins on both sides keep the separator centred between the join text
				// and the license link.
				layoutParamLine.rightMargin = layoutParamLine.leftMargin;
				splitLine.setLayoutParams(layoutParamLine);
				splitLine.setScaleType(ImageView.ScaleType.FIT_XY);
				// A solid ColorDrawable stretched by FIT_XY fills the whole 1x12dp box as a thin
				// grey line.
				splitLine.setImageDrawable(new ColorDrawable(0xFFBABABA));
			}
			userAgreementLayout.addView(splitLine);

			{
				LayoutParams params = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				{
					params.gravity = Gravity.CENTER_VERTICAL;
				}
				TextView softLicense = new TextView(context);
				{
					softLicense.setText(StringResolver
							.resolve(StringIds.soft_license_tip));
					softLicense.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
							Dimens.smallTextSize);
					softLicense.setSingleLine(true);
					softLicense.setTextColor(Color.parseColor("#bababa"));
					softLicense.setLayoutParams(params);
					// Its listener opens an alert showing the license text.
					softLicense.setOnClickListener(new SoftLicenseClickListener(this));
				}
				userAgreementLayout.addView(softLicense);
			}
			userAgreementLayout.setLayoutParams(layoutParam);

			//添加协议说明
			titleRoot.addView(userAgreementLayout);
		}
		// The header is fixed at 320x165dp: 118dp for the title and button area, with the rest for
		// the agreement row.
		this.addView(titleRoot, DensityUtil.dpToPx(this.activity, 320), DensityUtil.dpToPx(this.activity, 165));
		
		//添加其他账号登陆（高度：62）
		RelativeLayout bottomArea = new RelativeLayout(context);
		ThemeHelper.applyBackground(bottomArea, 0xC000001C);
		{
			RelativeLayout.LayoutParams layoutParamBottom = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			
			LinearLayout otherAccountLine = new LinearLayout(context);
			{
				otherAccountLine.setGravity(Gravity.CENTER);
				otherAccountLine.setLayoutParams(layoutParamBottom);

				//创建控件
				otherAccountView = new TextView(context);
				{
					otherAccountView.setIncludeFontPadding(false);
					otherAccountView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.mediumTextSize);
					otherAccountView.setText(StringResolver.resolve(StringIds.login_onekey_other_account));
					otherAccountView.setTextColor(Color.parseColor("#666666"));
					otherAccountView.setCompoundDrawablePadding(DensityUtil.dpToPx(this.activity, 6));
					otherAccountView.setGravity(Gravity.CENTER);
					ThemeHelper.applyBackground(otherAccountView, 0x40000020);
				}
				otherAccountLine.addView(otherAccountView);
			}
			bottomArea.addView(otherAccountLine);
		}
		// Centre gravity on this RelativeLayout centres the wrapped otherAccountLine inside the
		// 320x62dp footer.
		bottomArea.setGravity(Gravity.CENTER);
		addView(bottomArea, DensityUtil.dpToPx(this.activity, 320), DensityUtil.dpToPx(this.activity, 62));
		
		// Listeners are attached only after every view exists; closeIcon is null when the
		// close-icon extra was false, which is why it is checked.
		otherAccountView.setOnClickListener(clickListener);
		if(closeIcon != null){
			closeIcon.setOnClickListener(clickListener);
		}
		onekeyButton.setOnClickListener(clickListener);
	}

	@Override
	public final void hideView() {
		// Also hides the loading controller when one has been supplied, so a pending progress
		// indicator does not outlast the panel.
		this.setVisibility(View.GONE);
		if (progressCallback != null) {
			progressCallback.hide();
		}
	}

	@Override
	public final void showView() {
		// Only changes visibility: unlike showLoginView, it makes no adjustDialogSize call and
		// sends no statistics events.
		setVisibility(View.VISIBLE);
	}
	
	/**
	 * 展示当前控件
	 */
	public final void showLoginView() {
		// Calls adjustDialogSize on the activity before becoming visible, then reports two
		// view-shown statistics events with no extra parameters.
		DensityUtil.adjustDialogSize(this.activity);
		setVisibility(View.VISIBLE);
		
		Statistics.onEvent("360sdk_login_manual_login_ui_show", (Map) null);
        Statistics.onEvent("360sdk_login_onekey_login_ui_show", (Map) null);
	}

	/**
	 * Must be called before the first one-key tap, because OneKeyClickListener and
	 * OneKeyRegCallback call show and hide on this object without checking for null.
	 */
	public void setManualLoginProgress(LoadingController progressCallback) {
		this.progressCallback = progressCallback;
	}

}
