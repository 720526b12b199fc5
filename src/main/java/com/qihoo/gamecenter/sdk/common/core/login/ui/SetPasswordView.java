package com.qihoo.gamecenter.sdk.common.core.login.ui;

import com.qihoo.gamecenter.sdk.login.ui.RegWaitViewId;
import com.qihoo.gamecenter.sdk.login.ui.LoadingController;
import com.qihoo.gamecenter.sdk.login.ui.ActionCallback;
import com.qihoo.gamecenter.sdk.login.ui.DialogView;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.gamecenter.sdk.common.widget.ActionButton;
import com.qihoo.gamecenter.sdk.common.widget.CodeEditText;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Dimens;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog shown after phone registration. It shows the account and temporary password, and the user
 * either starts with them or first sets a new password of 6 to 20 characters.
 */
public class SetPasswordView extends RelativeLayout
  implements DialogView
{
  /**
   * Pre-formatted limit messages: index 0 is the too-long text (20), index 1 the too-short text
   * (6). Keep them in line with the checks in submitPassword.
   */
  static String[] errorMessages = { String.format(StringResolver.getString(StringIds.reg_pwd_too_long), new Object[] { Integer.valueOf(20) }), String.format(StringResolver.getString(StringIds.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }) };
  /**
   * Non-null exactly while an error row is attached to container; showError and removeErrorView
   * keep this.
   */
  private View errorView;
  Activity activity;
  ActionCallback callback;
  private View.OnClickListener clickListener = new SetPwdButtonClickListener(this);
  private RelativeLayout container;
  private TextView accountText;
  private TextView pwdText;
  CodeEditText pwdInput;
  ActionButton submitButton;
  String loginTag;
  /**
   * Set through setManualLoginProgress. It must be set before a valid password is submitted,
   * because submitPassword calls show on it without a null check.
   */
  LoadingController loadingController;
  /**
   * Filled by showAccount from its map. Either value may stay null and is then passed on as null
   * at login.
   */
  String mobileNumber = null;
  String mobilePassword = null;
  private ThemeHelper themeHelper;
  Handler handler = new SetPwdHandler(this);
  Intent intent;

  public SetPasswordView(Activity paramActivity, String paramString, Intent paramIntent, ActionCallback paramActionCallback)
  {
    super(paramActivity);

    this.activity = paramActivity;
    this.loginTag = paramString;
    this.intent = paramIntent;
    this.callback = paramActionCallback;
    this.themeHelper = ThemeHelper.getInstance(this.activity);
    setBackgroundDrawable(ThemeHelper.getDrawable(-1073741797));
    // Fixed 320dp wide; the height wraps the content.
    setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.activity, 320.0F), -2));
    setGravity(17);
    Activity localActivity = this.activity;
    int i = DensityUtil.dip2px(localActivity, 16.0F);
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
    containerParams.leftMargin = i;
    containerParams.rightMargin = i;
    containerParams.topMargin = i;
    containerParams.bottomMargin = i;
    this.container = new RelativeLayout(localActivity);
    this.container.setLayoutParams(containerParams);
    addView(this.container);
    TextView titleText = new TextView(localActivity);
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
    localLayoutParams.addRule(14, -1);
    titleText.setLayoutParams(localLayoutParams);
    // Each following row is placed below the previous one by these RegWaitViewId ordinals, so
    // every id must stay distinct within container.
    titleText.setId(RegWaitViewId.SET_PWD_TITLE_ID.ordinal());
    titleText.setGravity(17);
    titleText.setTextSize(1, Dimens.titleTextSize);
    titleText.setTextColor(Color.parseColor("#FF7F16"));
    titleText.getPaint().setFakeBoldText(true);
    titleText.setText(StringResolver.getString(StringIds.reg_phone_success));
    titleText.setCompoundDrawablePadding(DensityUtil.dip2px(localActivity, 5.0F));
    ThemeHelper.setCompoundDrawable(titleText, 1073741874);
    this.container.addView(titleText);
    this.accountText = new TextView(localActivity);
    RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(-1, -2);
    accountParams.topMargin = DensityUtil.dip2px(localActivity, 16.0F);
    accountParams.addRule(3, RegWaitViewId.SET_PWD_TITLE_ID.ordinal());
    this.accountText.setLayoutParams(accountParams);
    this.accountText.setId(RegWaitViewId.SET_PWD_ACCOUNT_ID.ordinal());
    this.accountText.setGravity(16);
    this.accountText.setText(StringResolver.getString(StringIds.reg_phone_account));
    this.accountText.setTextColor(-16777216);
    this.container.addView(this.accountText);
    this.pwdText = new TextView(localActivity);
    RelativeLayout.LayoutParams pwdParams = new RelativeLayout.LayoutParams(-1, -2);
    pwdParams.topMargin = DensityUtil.dip2px(localActivity, 16.0F);
    pwdParams.addRule(3, RegWaitViewId.SET_PWD_ACCOUNT_ID.ordinal());
    this.pwdText.setLayoutParams(pwdParams);
    this.pwdText.setId(RegWaitViewId.SET_PWD_TEMP_PWD_ID.ordinal());
    this.pwdText.setGravity(16);
    this.pwdText.setText(StringResolver.getString(StringIds.reg_phone_pwd));
    this.pwdText.setTextColor(-16777216);
    this.container.addView(this.pwdText);
    TextView tipsText = new TextView(localActivity);
    RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(-1, -2);
    tipsParams.topMargin = DensityUtil.dip2px(localActivity, 16.0F);
    tipsParams.bottomMargin = DensityUtil.dip2px(localActivity, 8.0F);
    tipsParams.addRule(3, RegWaitViewId.SET_PWD_TEMP_PWD_ID.ordinal());
    tipsText.setLayoutParams(tipsParams);

    tipsText.setId(RegWaitViewId.SET_PWD_TIPS_ID.ordinal());
    tipsText.setGravity(16);
    tipsText.setText(StringResolver.getString(StringIds.reg_phone_set_pwd_tip));
    tipsText.setTextColor(Color.parseColor("#666666"));
    this.container.addView(tipsText);
    RelativeLayout.LayoutParams inputRowParams = new RelativeLayout.LayoutParams(-1, DensityUtil.dip2px(localActivity, 47.0F));
    inputRowParams.addRule(3, RegWaitViewId.SET_PWD_TIPS_ID.ordinal());
    LinearLayout inputRow = new LinearLayout(localActivity);
    inputRow.setLayoutParams(inputRowParams);
    inputRow.setId(RegWaitViewId.SET_PWD_VIEW_ID.ordinal());
    // The input takes all the width left after the label and clear icon.
    LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(0, -2);
    localLayoutParams1.weight = 1.0F;
    LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(-2, -2);
    inputRow.setOrientation(0);
    ThemeHelper.setBackground(inputRow, -1073741801);
    inputRow.setPadding(DensityUtil.dip2px(localActivity, 5.0F), 0, DensityUtil.dip2px(localActivity, 8.0F), 0);
    inputRow.setGravity(16);

    TextView pwdLabel = new TextView(localActivity);
    pwdLabel.setTextColor(-16777216);
    pwdLabel.setText(StringResolver.getString(StringIds.pay_login_user_pwd_tip));
    pwdLabel.setTextSize(1, Dimens.normalTextSize);
    inputRow.addView(pwdLabel, localLayoutParams2);
    this.pwdInput = new CodeEditText(localActivity);
    this.pwdInput.setTextColor(-16777216);
    this.pwdInput.setSingleLine(true);
    this.pwdInput.setHintTextColor(-3355444);
    this.pwdInput.setHint(String.format(StringResolver.getString(StringIds.reg_pwd_hint), new Object[] { Integer.valueOf(6), Integer.valueOf(20) }));
    this.pwdInput.setTextSize(1, Dimens.normalTextSize);
    this.pwdInput.setBackgroundColor(0);
    // Password variation, so typed characters are masked.
    this.pwdInput.setInputType(129);
    this.pwdInput.setPadding(DensityUtil.dip2px(this.activity, 10.0F), 0, 0, 0);
    // Done action (6), handled by SetPwdEditorActionListener.
    this.pwdInput.setImeOptions(6);
    this.pwdInput.prepareEditorAction();
    this.pwdInput.attachEditorAction();
    this.pwdInput.setOnEditorActionListener(new SetPwdEditorActionListener(this));
    this.pwdInput.prepareFocusListener();
    this.pwdInput.attachFocusListener();
    this.pwdInput.setOnFocusChangeListener(new SetPwdFocusListener(this, localActivity));
    inputRow.addView(this.pwdInput, localLayoutParams1);
    ImageView clearIcon = new ImageView(localActivity);
    ThemeHelper.setImage(clearIcon, 1073741835);
    // Starts gone; the input watcher shows it once there is text.
    clearIcon.setVisibility(8);
    clearIcon.setOnClickListener(new SetPwdClearClickListener(this));
    inputRow.addView(clearIcon, new LinearLayout.LayoutParams(DensityUtil.dip2px(localActivity, 20.0F), DensityUtil.dip2px(localActivity, 20.0F)));
    // Caps typed input at 20 characters, the same upper bound submitPassword checks.
    InputFilter[] filters = { new InputFilter.LengthFilter(20) };
    this.pwdInput.setFilters(filters);
    this.pwdInput.prepareTextWatcher();
    this.pwdInput.attachTextWatcher();
    this.pwdInput.addTextChangedListener(new SetPwdInputWatcher(this, clearIcon));
    this.container.addView(inputRow);
    RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(-1, -2);
    buttonRowParams.addRule(3, RegWaitViewId.SET_PWD_VIEW_ID.ordinal());
    buttonRowParams.topMargin = DensityUtil.dip2px(localActivity, 16.0F);
    LinearLayout buttonRow = new LinearLayout(localActivity);
    buttonRow.setLayoutParams(buttonRowParams);
    buttonRow.setOrientation(0);
    buttonRow.setGravity(17);
    this.submitButton = new ActionButton(localActivity);
    this.submitButton.setId(RegWaitViewId.I_KNOW_VIEW_ID.ordinal());
    this.submitButton.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtil.dip2px(this.activity, 47.0F)));
    this.submitButton.setGravity(17);
    this.submitButton.setTextColor(-1);
    this.submitButton.setText(StringResolver.getString(StringIds.reg_start_game));
    this.submitButton.prepareBackground();
    this.submitButton.attachPressEffect();
    this.submitButton.setOnClickListener(this.clickListener);
    ThemeHelper.setStateBackground(this.submitButton, -1073741764, -1073741763, -1073741763);
    buttonRow.addView(this.submitButton);
    this.container.addView(buttonRow);
  }

  /**
   * Package-level entry to the private showError for helper classes.
   */
  static void showErrorOn(SetPasswordView paramSetPasswordView, String paramString) {
    paramSetPasswordView.showError(paramString);
  }

  /**
   * Reuses the existing error row and updates only its text, so repeated errors never stack.
   */
  private void showError(String paramString) {
    if (this.errorView != null) {
      ((TextView)this.errorView.findViewById(10001)).setText(paramString);
    } else {
      RelativeLayout localObject = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
      // Rule 2 puts the error row just above the input row.
      localLayoutParams.addRule(2, RegWaitViewId.SET_PWD_VIEW_ID.ordinal());

      this.container.addView(localObject, localLayoutParams);
      TextView localTextView = new TextView(this.activity);
      // The row is found again by this id when it is reused.
      localTextView.setId(10001);
      localTextView.setText(paramString);
      localTextView.setTextColor(Color.parseColor("#e46052"));
      ThemeHelper.setBackground((View)localTextView, -1073741766);
      localTextView.setPadding(4, 0, 4, 0);
      localTextView.setTextSize(1, Dimens.smallTextSize);
      localObject.addView(localTextView, new RelativeLayout.LayoutParams(-2, -2));
      // stays invisible until the posted runnable handles it
      localTextView.setVisibility(4);
      localTextView.post(new ErrorTipRunnable(this, localTextView));
      this.errorView = localObject;
    }
  }

  /**
   * Does nothing when checkNetwork reports no connection. The checks run short, long, weak in that
   * order, and the first failure wins; each one keeps focus on the input.
   */
  void submitPassword() {
    Activity localActivity = this.activity;
    String str = StringResolver.getString(StringIds.network_not_connected);
    if (DensityUtil.checkNetwork(localActivity, str)) {
      str = this.pwdInput.getText().toString();
      if (!TextUtils.isEmpty(str)) {
        if (str.length() < 6) {
          this.pwdInput.requestFocus();
          showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }));
        } else if (str.length() > 20) {
          this.pwdInput.requestFocus();
          showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_long), new Object[] { Integer.valueOf(20) }));
        } else if (NetUtil.isWeakPassword(str)) {
          this.pwdInput.requestFocus();
          showError(StringResolver.getString(StringIds.reg_pwd_poor));
        } else {
          // Valid password: the raw text goes to SetPwdTask, which runs with the loading indicator
          // shown.
          DensityUtil.hideSoftInput(this.activity);
          this.loadingController.show(StringResolver.getString(StringIds.reg_set_pwd_process));

          new SetPwdTask(this, str).execute(new Void[0]);
        }
      } else {
        // no new password entered: log in with the phone account as it is
        DensityUtil.hideSoftInput(this.activity);
        Map localMap = new HashMap();
        localMap.put("login_name", this.mobileNumber);
        localMap.put("login_pwd", this.mobilePassword);
        localMap.put("login_type", "4");
        // Only this path marks the account as the local phone account.
        localMap.put("is_local_phone_account", "true");
        // Action 2 with login_type "4" is the same login request ResetPwdTask sends after a reset.
        this.callback.onAction(2, localMap);
      }
    }
  }

  final void removeErrorView() {
    if (this.errorView != null) {
      this.container.removeView(this.errorView);
      this.errorView = null;
    }
  }

  @Override
  public final void hide()
  {
    setVisibility(8);
    // Null until setManualLoginProgress is called.
    if (this.loadingController != null) {
      this.loadingController.hide();
    }
  }

  /**
   * Resets the view for a new account. Errors and old values are cleared first, so nothing
   * survives from an earlier call. A null map or a missing key leaves the bare labels.
   */
  public final void showAccount(Map paramMap)
  {
    DensityUtil.hideSoftInput(this.activity);
    setVisibility(0);
    this.submitButton.setText(StringResolver.getString(StringIds.reg_start_game));
    removeErrorView();
    this.accountText.setText(StringResolver.getString(StringIds.reg_phone_account));
    this.pwdText.setText(StringResolver.getString(StringIds.reg_phone_pwd));
    this.mobileNumber = null;
    this.mobilePassword = null;
    if (paramMap != null) {
      this.mobileNumber = ((String)paramMap.get("mobile_phone_number"));
      this.mobilePassword = ((String)paramMap.get("mobile_password"));
      if (this.mobileNumber != null) {
        this.accountText.setText(StringResolver.getString(StringIds.reg_phone_account) + this.mobileNumber);
      }
      if (this.mobilePassword != null)
        this.pwdText.setText(StringResolver.getString(StringIds.reg_phone_pwd) + this.mobilePassword);
    }
  }

  @Override
  public final void show()
  {
    // Only reveals the view; unlike showAccount it keeps the current state.
    setVisibility(0);
  }

  public void setManualLoginProgress(LoadingController paramLoadingController)
  {
    this.loadingController = paramLoadingController;
  }
}
