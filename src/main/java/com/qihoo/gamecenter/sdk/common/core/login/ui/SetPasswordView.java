/*
 * Builds in code a 320dp panel that shows a phone account and its password and lets the user set a
 * new 6 to 20 character password before starting the game. Views sit in an inner container,
 * stacked by RelativeLayout BELOW rules that point at RegWaitViewId ordinals used as ids. The
 * package's listener classes reach fields such as pwdInput, submitButton and handler directly.
 * showAccount fills the account data, and submitPassword validates the input and then either
 * starts a SetPwdTask or logs in at once through the callback.
 */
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
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

public class SetPasswordView extends RelativeLayout
  implements DialogView
{
  /**
   * Formatted once when the class initializes, using the same 20 and 6 limits that submitPassword
   * checks.
   */
  static String[] errorMessages = { String.format(StringResolver.getString(StringIds.reg_pwd_too_long), new Object[] { Integer.valueOf(20) }), String.format(StringResolver.getString(StringIds.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }) };
  /**
   * The error row now in the container, or null. showError reuses it and removeErrorView removes
   * and nulls it, so at most one error row exists.
   */
  private View errorView;
  Activity activity;
  ActionCallback callback;
  /**
   * Shared click handler; SetPwdButtonClickListener acts only when the clicked view is
   * submitButton.
   */
  private View.OnClickListener clickListener = new SetPwdButtonClickListener(this);
  private RelativeLayout container;
  private TextView accountText;
  private TextView pwdText;
  CodeEditText pwdInput;
  ActionButton submitButton;
  String loginTag;
  /**
   * Null until setManualLoginProgress is called; hide checks for null but submitPassword does not.
   */
  LoadingController loadingController;
  /**
   * Filled by showAccount from the account map, and sent as the login name and password when the
   * user submits without a new password.
   */
  String mobileNumber = null;
  String mobilePassword = null;
  private ThemeHelper themeHelper;
  /**
   * SetPwdInputWatcher posts message 101 here with the current text, after first removing any
   * pending one.
   */
  Handler handler = new SetPwdHandler(this);
  Intent intent;

  public SetPasswordView(Activity activity, String loginTag, Intent intent, ActionCallback callback)
  {
    super(activity);

    this.activity = activity;
    this.loginTag = loginTag;
    this.intent = intent;
    this.callback = callback;
    this.themeHelper = ThemeHelper.getInstance(this.activity);
    setBackgroundDrawable(ThemeHelper.getDrawable(-1073741797));
    // The panel is 320dp wide, converted to pixels with dip2px, and as tall as its content.
    setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.activity, 320.0F), LayoutParams.WRAP_CONTENT));
    setGravity(Gravity.CENTER);
    Activity context = this.activity;
    // A 16dp margin on all four sides of the inner container, which holds every other view.
    int margin = DensityUtil.dip2px(context, 16.0F);
    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    containerParams.leftMargin = margin;
    containerParams.rightMargin = margin;
    containerParams.topMargin = margin;
    containerParams.bottomMargin = margin;
    this.container = new RelativeLayout(context);
    this.container.setLayoutParams(containerParams);
    addView(this.container);
    TextView titleText = new TextView(context);
    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    titleText.setLayoutParams(titleParams);
    // This id lets accountText's BELOW rule anchor to the title. Each later view is chained the
    // same way, so changing one id breaks the stacking of the view below it.
    titleText.setId(RegWaitViewId.SET_PWD_TITLE_ID.ordinal());
    titleText.setGravity(Gravity.CENTER);
    titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.titleTextSize);
    titleText.setTextColor(Color.parseColor("#FF7F16"));
    titleText.getPaint().setFakeBoldText(true);
    titleText.setText(StringResolver.getString(StringIds.reg_phone_success));
    titleText.setCompoundDrawablePadding(DensityUtil.dip2px(context, 5.0F));
    ThemeHelper.setCompoundDrawable(titleText, 1073741874);
    this.container.addView(titleText);
    this.accountText = new TextView(context);
    RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    accountParams.topMargin = DensityUtil.dip2px(context, 16.0F);
    accountParams.addRule(RelativeLayout.BELOW, RegWaitViewId.SET_PWD_TITLE_ID.ordinal());
    this.accountText.setLayoutParams(accountParams);
    this.accountText.setId(RegWaitViewId.SET_PWD_ACCOUNT_ID.ordinal());
    this.accountText.setGravity(Gravity.CENTER_VERTICAL);
    this.accountText.setText(StringResolver.getString(StringIds.reg_phone_account));
    this.accountText.setTextColor(-16777216);
    this.container.addView(this.accountText);
    this.pwdText = new TextView(context);
    RelativeLayout.LayoutParams pwdParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    pwdParams.topMargin = DensityUtil.dip2px(context, 16.0F);
    pwdParams.addRule(RelativeLayout.BELOW, RegWaitViewId.SET_PWD_ACCOUNT_ID.ordinal());
    this.pwdText.setLayoutParams(pwdParams);
    this.pwdText.setId(RegWaitViewId.SET_PWD_TEMP_PWD_ID.ordinal());
    this.pwdText.setGravity(Gravity.CENTER_VERTICAL);
    this.pwdText.setText(StringResolver.getString(StringIds.reg_phone_pwd));
    this.pwdText.setTextColor(-16777216);
    this.container.addView(this.pwdText);
    TextView tipsText = new TextView(context);
    RelativeLayout.LayoutParams tipsParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    tipsParams.topMargin = DensityUtil.dip2px(context, 16.0F);
    tipsParams.bottomMargin = DensityUtil.dip2px(context, 8.0F);
    tipsParams.addRule(RelativeLayout.BELOW, RegWaitViewId.SET_PWD_TEMP_PWD_ID.ordinal());
    tipsText.setLayoutParams(tipsParams);

    tipsText.setId(RegWaitViewId.SET_PWD_TIPS_ID.ordinal());
    tipsText.setGravity(Gravity.CENTER_VERTICAL);
    tipsText.setText(StringResolver.getString(StringIds.reg_phone_set_pwd_tip));
    tipsText.setTextColor(Color.parseColor("#666666"));
    this.container.addView(tipsText);
    // The input row is a fixed 47dp tall and sits below the tips text. Its id SET_PWD_VIEW_ID also
    // anchors the button row below it and the error row that showError places above it.
    RelativeLayout.LayoutParams inputRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47.0F));
    inputRowParams.addRule(RelativeLayout.BELOW, RegWaitViewId.SET_PWD_TIPS_ID.ordinal());
    LinearLayout inputRow = new LinearLayout(context);
    inputRow.setLayoutParams(inputRowParams);
    inputRow.setId(RegWaitViewId.SET_PWD_VIEW_ID.ordinal());
    // A width of 0 with weight 1 lets the password field take all the horizontal space the label
    // and clear icon leave.
    LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    inputParams.weight = 1.0F;
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    inputRow.setOrientation(LinearLayout.HORIZONTAL);
    ThemeHelper.setBackground(inputRow, -1073741801);
    inputRow.setPadding(DensityUtil.dip2px(context, 5.0F), 0, DensityUtil.dip2px(context, 8.0F), 0);
    inputRow.setGravity(Gravity.CENTER_VERTICAL);

    TextView pwdLabel = new TextView(context);
    pwdLabel.setTextColor(-16777216);
    pwdLabel.setText(StringResolver.getString(StringIds.pay_login_user_pwd_tip));
    pwdLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.normalTextSize);
    inputRow.addView(pwdLabel, labelParams);
    this.pwdInput = new CodeEditText(context);
    this.pwdInput.setTextColor(-16777216);
    this.pwdInput.setSingleLine(true);
    this.pwdInput.setHintTextColor(-3355444);
    // The hint is formatted with the same 6 and 20 bounds that submitPassword enforces.
    this.pwdInput.setHint(String.format(StringResolver.getString(StringIds.reg_pwd_hint), new Object[] { Integer.valueOf(6), Integer.valueOf(20) }));
    this.pwdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.normalTextSize);
    this.pwdInput.setBackgroundColor(0);
    // Text class with the password variation, so typed characters are masked.
    this.pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    this.pwdInput.setPadding(DensityUtil.dip2px(this.activity, 10.0F), 0, 0, 0);
    // Done action, handled by SetPwdEditorActionListener.
    this.pwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    this.pwdInput.prepareEditorAction();
    this.pwdInput.attachEditorAction();
    this.pwdInput.setOnEditorActionListener(new SetPwdEditorActionListener(this));
    this.pwdInput.prepareFocusListener();
    this.pwdInput.attachFocusListener();
    this.pwdInput.setOnFocusChangeListener(new SetPwdFocusListener(this, context));
    inputRow.addView(this.pwdInput, inputParams);
    ImageView clearIcon = new ImageView(context);
    ThemeHelper.setImage(clearIcon, 1073741835);
    // Starts GONE; SetPwdInputWatcher shows it once the field has text.
    clearIcon.setVisibility(View.GONE);
    clearIcon.setOnClickListener(new SetPwdClearClickListener(this));
    inputRow.addView(clearIcon, new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 20.0F), DensityUtil.dip2px(context, 20.0F)));
    // The LengthFilter caps the field at 20 characters, the same upper bound that submitPassword
    // checks.
    InputFilter[] filters = { new InputFilter.LengthFilter(20) };
    this.pwdInput.setFilters(filters);
    this.pwdInput.prepareTextWatcher();
    this.pwdInput.attachTextWatcher();
    this.pwdInput.addTextChangedListener(new SetPwdInputWatcher(this, clearIcon));
    this.container.addView(inputRow);
    RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    buttonRowParams.addRule(RelativeLayout.BELOW, RegWaitViewId.SET_PWD_VIEW_ID.ordinal());
    buttonRowParams.topMargin = DensityUtil.dip2px(context, 16.0F);
    LinearLayout buttonRow = new LinearLayout(context);
    buttonRow.setLayoutParams(buttonRowParams);
    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
    buttonRow.setGravity(Gravity.CENTER);
    this.submitButton = new ActionButton(context);
    this.submitButton.setId(RegWaitViewId.I_KNOW_VIEW_ID.ordinal());
    // The button fills the row's width and matches the input row's 47dp height.
    this.submitButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this.activity, 47.0F)));
    this.submitButton.setGravity(Gravity.CENTER);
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
   * Package-level entry to the private showError, for classes that hold only a reference to the
   * view.
   */
  static void showErrorOn(SetPasswordView view, String message) {
    view.showError(message);
  }

  /**
   * If a row exists, only its text changes, found through the TextView with id 10001. Otherwise a
   * new row is built, its text kept hidden until ErrorTipRunnable runs, and the row is stored in
   * errorView.
   */
  private void showError(String message) {
    if (this.errorView != null) {
      ((TextView)this.errorView.findViewById(10001)).setText(message);
    } else {
      RelativeLayout errorRow = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams errorRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // ABOVE SET_PWD_VIEW_ID places the row directly over the input row.
      errorRowParams.addRule(RelativeLayout.ABOVE, RegWaitViewId.SET_PWD_VIEW_ID.ordinal());

      this.container.addView(errorRow, errorRowParams);
      TextView errorText = new TextView(this.activity);
      // Id 10001 is how the reuse branch finds this text again.
      errorText.setId(10001);
      errorText.setText(message);
      errorText.setTextColor(Color.parseColor("#e46052"));
      ThemeHelper.setBackground(errorText, -1073741766);
      errorText.setPadding(4, 0, 4, 0);
      errorText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.smallTextSize);
      errorRow.addView(errorText, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
      // stays invisible until the posted runnable handles it
      errorText.setVisibility(View.INVISIBLE);
      errorText.post(new ErrorTipRunnable(this, errorText));
      // errorView holds the row rather than the text, so removeErrorView takes out both together.
      this.errorView = errorRow;
    }
  }

  /**
   * Does nothing when checkNetwork returns false. An empty field logs in with the phone account as
   * shown. A typed password must be 6 to 20 characters and not weak by NetUtil.isWeakPassword
   * before SetPwdTask runs. Example: "abc" (3 characters) focuses the field and shows the
   * too-short message, while an 8-character password passes both length checks and then depends on
   * isWeakPassword.
   */
  void submitPassword() {
    if (DensityUtil.checkNetwork(this.activity, StringResolver.getString(StringIds.network_not_connected))) {
      String pwd = this.pwdInput.getText().toString();
      if (!TextUtils.isEmpty(pwd)) {
        if (pwd.length() < 6) {
          this.pwdInput.requestFocus();
          showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_short), new Object[] { Integer.valueOf(6) }));
        } else if (pwd.length() > 20) {
          this.pwdInput.requestFocus();
          showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_long), new Object[] { Integer.valueOf(20) }));
        } else if (NetUtil.isWeakPassword(pwd)) {
          this.pwdInput.requestFocus();
          showError(StringResolver.getString(StringIds.reg_pwd_poor));
        } else {
          DensityUtil.hideSoftInput(this.activity);
          // loadingController must already be set through setManualLoginProgress, or this line
          // throws a NullPointerException.
          this.loadingController.show(StringResolver.getString(StringIds.reg_set_pwd_process));

          // The validated string is passed in, and Java strings are immutable, so later edits to
          // the field do not alter it.
          new SetPwdTask(this, pwd).execute(new Void[0]);
        }
      } else {
        // no new password entered: log in with the phone account as it is
        DensityUtil.hideSoftInput(this.activity);
        // Both values come from showAccount and are null if it did not receive them. This login
        // also adds is_local_phone_account "true", which the reset login in ResetPwdTask does not
        // send.
        Map loginParams = new HashMap();
        loginParams.put("login_name", this.mobileNumber);
        loginParams.put("login_pwd", this.mobilePassword);
        loginParams.put("login_type", "4");
        loginParams.put("is_local_phone_account", "true");
        this.callback.onAction(2, loginParams);
      }
    }
  }

  /**
   * Does nothing when no row exists. Nulling the field makes the next showError build a fresh row.
   */
  final void removeErrorView() {
    if (this.errorView != null) {
      this.container.removeView(this.errorView);
      this.errorView = null;
    }
  }

  /**
   * Also hides the loading controller when one has been set.
   */
  @Override
  public final void hide()
  {
    setVisibility(View.GONE);
    if (this.loadingController != null) {
      this.loadingController.hide();
    }
  }

  /**
   * Resets the view before showing it: it hides the keyboard, restores the button and both labels,
   * removes the error row, and clears the stored number and password. Each map value is stored,
   * and appended to its label, only when its key is present. For example, a map with only
   * mobile_phone_number leaves the password label bare and mobilePassword null, so a later empty
   * submit sends a null login_pwd.
   */
  public final void showAccount(Map accountInfo)
  {
    DensityUtil.hideSoftInput(this.activity);
    setVisibility(View.VISIBLE);
    this.submitButton.setText(StringResolver.getString(StringIds.reg_start_game));
    removeErrorView();
    this.accountText.setText(StringResolver.getString(StringIds.reg_phone_account));
    this.pwdText.setText(StringResolver.getString(StringIds.reg_phone_pwd));
    this.mobileNumber = null;
    this.mobilePassword = null;
    if (accountInfo != null) {
      this.mobileNumber = ((String)accountInfo.get("mobile_phone_number"));
      this.mobilePassword = ((String)accountInfo.get("mobile_password"));
      if (this.mobileNumber != null) {
        this.accountText.setText(StringResolver.getString(StringIds.reg_phone_account) + this.mobileNumber);
      }
      if (this.mobilePassword != null)
        this.pwdText.setText(StringResolver.getString(StringIds.reg_phone_pwd) + this.mobilePassword);
    }
  }

  /**
   * Only makes the view visible; unlike showAccount, it keeps the current labels, values and error
   * row.
   */
  @Override
  public final void show()
  {
    setVisibility(View.VISIBLE);
  }

  /**
   * Must run before a valid password is submitted, because submitPassword shows this controller.
   */
  public void setManualLoginProgress(LoadingController loadingController)
  {
    this.loadingController = loadingController;
  }
}
