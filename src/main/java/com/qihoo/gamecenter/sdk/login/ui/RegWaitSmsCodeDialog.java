/*
 * Builds, in code, the panel where a user types the SMS code sent to a phone number and finishes
 * registration. The constructor lays out a title, a hint, an input row with a resend button, and a
 * submit button, and wires helper listeners that share this view's package-private fields.
 * showWithPhone must run first, because it stores the phone number that submit and resend use and
 * starts the 120-second resend countdown, which a Handler drives. Errors from validation, resend
 * and submission all go through showErrorTip, which creates one tip on demand and reuses it until
 * removeErrorTip or hide discards it.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputType;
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

import java.util.Map;

/**
 * Fields left package-private are read and written by the listener, runnable and task classes:
 * phoneNumber is filled by showWithPhone and password by SubmitSmsCodeTask.
 */
public class RegWaitSmsCodeDialog
  extends RelativeLayout
  implements DialogView
{
  Activity activity;
  String account;
  ActionCallback callback;
  /**
   * Built during field initialisation, before the constructor body runs, so it exists when the
   * buttons are wired; it holds a reference to this view while the view is still being built.
   */
  private View.OnClickListener clickListener = new ButtonClickListener(this);
  private RelativeLayout contentLayout;
  CodeEditText codeInput;
  ImageView closeButton;
  ActionButton resendButton;
  ActionButton submitButton;
  private View  errorTipView;
  /**
   * Bound to the looper of the constructing thread, so countdown ticks run on the thread that
   * built the view.
   */
  private Handler handler = new Handler();
  Intent intent;
  String password;
  String phoneNumber;
  /**
   * Seconds left before resend is enabled again; startCountdown resets it to 120 and tickCountdown
   * lowers it once per second.
   */
  private int secondsLeft = 120;
  private ThemeHelper styleHelper;

  /**
   * Set through setManualLoginProgress; it must be set before any submit, because both submit
   * paths call show on it directly.
   */
  LoadingController progressListener;

  /**
   * Builds the whole view tree at once; the panel does nothing useful until showWithPhone supplies
   * a phone number.
   */
  public RegWaitSmsCodeDialog(Activity activity, String account, Intent intent, ActionCallback callback)
  {
    super(activity);
    this.activity = activity;
    this.account = account;
    this.intent = intent;
    this.callback = callback;
    this.styleHelper = ThemeHelper.getInstance(this.activity);

    setBackgroundDrawable(ThemeHelper.getDrawable(-1073741797));
    // Fixed 320dp width with wrapped height; children are centred.
    setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dip2px(this.activity, 320.0F), LayoutParams.WRAP_CONTENT));
    setGravity(Gravity.CENTER);

    Activity context = this.activity;
    // A 16dp margin on all four sides insets the content from the panel's background edge.
    int margin = DensityUtil.dip2px(context, 16.0F);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    contentParams.leftMargin = margin;
    contentParams.rightMargin = margin;
    contentParams.topMargin = margin;
    contentParams.bottomMargin = margin;
    this.contentLayout = new RelativeLayout(context);
    this.contentLayout.setLayoutParams(contentParams);
    addView(this.contentLayout);
    RelativeLayout container = this.contentLayout;

    context = activity;

    TextView titleTextView = new TextView(context);
    RelativeLayout.LayoutParams titleTextViewLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    titleTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    titleTextViewLayoutParams.topMargin = (DensityUtil.dip2px(context, 6.0F));
    titleTextViewLayoutParams.bottomMargin = (DensityUtil.dip2px(context, 18.0F));
    titleTextView.setLayoutParams(titleTextViewLayoutParams);
    // Ids come from RegWaitViewId ordinals, so BELOW and ABOVE rules can point at sibling views
    // inside contentLayout.
    titleTextView.setId(RegWaitViewId.REG_WAIT_SMSCODE_TITLE_ID.ordinal());
    titleTextView.setGravity(Gravity.CENTER);
    titleTextView.setTextColor(Color.parseColor("#ff7f16"));
    titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.normalTextSize);
    titleTextView.getPaint().setFakeBoldText(true);
    titleTextView.setText(StringResolver.getString(StringIds.checkphone_dlg_title));
    container.addView(titleTextView);

    TextView reg_wait_sms_tip_txt = new TextView(context);
    RelativeLayout.LayoutParams reg_wait_sms_tip_txtLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // The tip text sits under the title.
    reg_wait_sms_tip_txtLayoutParams.addRule(RelativeLayout.BELOW, RegWaitViewId.REG_WAIT_SMSCODE_TITLE_ID.ordinal());
    reg_wait_sms_tip_txt.setLayoutParams(reg_wait_sms_tip_txtLayoutParams);
    reg_wait_sms_tip_txt.setId(RegWaitViewId.REG_WAIT_SMSCODE_SMS_WAIT_TXT_ID.ordinal());
    reg_wait_sms_tip_txt.setGravity(Gravity.CENTER_VERTICAL);
    reg_wait_sms_tip_txt.setText(StringResolver.getString(StringIds.reg_wait_sms_tip));
    reg_wait_sms_tip_txt.setTextColor(-16777216);
    reg_wait_sms_tip_txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.normalTextSize);
    this.contentLayout.addView(reg_wait_sms_tip_txt);

    RelativeLayout view = this.contentLayout;

    context = activity;

    // The code row is a fixed 47dp high and sits 20dp under the hint text; its id anchors both the
    // error tip and the submit row.
    RelativeLayout.LayoutParams code_input_ll_layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47.0F));
    code_input_ll_layoutParams.addRule(RelativeLayout.BELOW, RegWaitViewId.REG_WAIT_SMSCODE_SMS_WAIT_TXT_ID.ordinal());
    code_input_ll_layoutParams.topMargin = (DensityUtil.dip2px(context, 20.0F));

    LinearLayout codeRow = new LinearLayout(context);
    codeRow.setLayoutParams(code_input_ll_layoutParams);
    codeRow.setId(RegWaitViewId.REG_WAIT_SMSCODE_CHECKCODE_INPUT_ID.ordinal());
    codeRow.setGravity(Gravity.CENTER_VERTICAL);
    codeRow.setOrientation(LinearLayout.HORIZONTAL);

    // The input box takes all the width left after the 80dp resend button, with an 8dp gap between
    // them.
    LinearLayout.LayoutParams code_edit_ll_layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    code_edit_ll_layoutParams.weight = 1.0F;
    code_edit_ll_layoutParams.rightMargin =  DensityUtil.dip2px(context, 8.0F);

    LinearLayout codeBox = new LinearLayout(context);
    codeBox.setLayoutParams(code_edit_ll_layoutParams);

    // Zero width with weight 1 lets the edit text fill whatever space the label leaves inside the
    // box.
    LinearLayout.LayoutParams code_edit_layoutParams = new  LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
    code_edit_layoutParams.weight = 1.0F;
    LinearLayout.LayoutParams code_txt_layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    codeBox.setOrientation(LinearLayout.HORIZONTAL);
    ThemeHelper.setBackground(codeBox, -1073741801);
    codeBox.setPadding(DensityUtil.dip2px(context, 5.0F), 0, DensityUtil.dip2px(context, 8.0F), 0);
    codeBox.setGravity(Gravity.CENTER_VERTICAL);

    TextView code_input_label = new TextView(context);
    code_input_label.setTextColor(-16777216);
    code_input_label.setText(StringResolver.getString(StringIds.reg_wait_sms_edit_code_txt));
    code_input_label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.normalTextSize);

    codeBox.addView(code_input_label, code_txt_layoutParams);

    codeInput = new CodeEditText(context);
    codeInput.setTextColor(-16777216);
    codeInput.setSingleLine(true);
    codeInput.setHintTextColor(-3355444);
    codeInput.setHint(StringResolver.getString(StringIds.reset_pwd_sms_code_input_hint));
    codeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.normalTextSize);
    codeInput.setBackgroundColor(0);
    // A numeric keyboard for the code.
    codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
    codeInput.setPadding(DensityUtil.dip2px(this.activity, 10.0F), 0, 0, 0);
    // Done, which SmsCodeEditorListener treats as submit.
    codeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
    // For each of the three listener kinds, the matching init state and init handler calls come
    // before the listener is set, and that pairing is kept throughout.
    codeInput.initEditorActionState();
    codeInput.initEditorActionHandler();
    codeInput.setOnEditorActionListener(new SmsCodeEditorListener(this));
    codeInput.initFocusState();
    codeInput.initFocusHandler();
    // The activity is passed as the context so that the focus listener can reach the input method
    // service.
    codeInput.setOnFocusChangeListener(new InputFocusListener(this, context));
    codeInput.initTextChangeState();
    codeInput.initTextChangeHandler();
    codeInput.addTextChangedListener(new InputTextWatcher(this));

    codeBox.addView(codeInput, code_edit_layoutParams);

    codeRow.addView(codeBox);

    LinearLayout.LayoutParams btn_resend_layoutParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(context, 80.0F), LayoutParams.MATCH_PARENT);
    this.resendButton = new ActionButton(context);
    this.resendButton.setLayoutParams(btn_resend_layoutParams);
    this.resendButton.setGravity(Gravity.CENTER);
    this.resendButton.setTextColor(Color.parseColor("#BBB7B3"));
    // tickCountdown replaces this first label once showWithPhone starts the countdown.
    this.resendButton.setText("重新获取");
    this.resendButton.initClickState();
    this.resendButton.initClickHandler();
    // Shares clickListener with the submit button; ButtonClickListener tells the two apart by
    // reference.
    this.resendButton.setOnClickListener(this.clickListener);
    this.resendButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.buttonTextSize);
    ThemeHelper.setSelectorBackground(this.resendButton, -1073741817, -1073741816, -1073741818);

    codeRow.addView(this.resendButton);

    view.addView(codeRow);

    container = this.contentLayout;

    RelativeLayout.LayoutParams register_layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    // Placed 16dp below the code row, using that row's id.
    register_layoutParams.addRule(RelativeLayout.BELOW, RegWaitViewId.REG_WAIT_SMSCODE_CHECKCODE_INPUT_ID.ordinal());
    register_layoutParams.topMargin = (DensityUtil.dip2px(context, 16.0F));

    LinearLayout registerRow = new LinearLayout(context);
    registerRow.setLayoutParams(register_layoutParams);
    registerRow.setOrientation(LinearLayout.HORIZONTAL);
    registerRow.setGravity(Gravity.CENTER);
    registerRow.setId(RegWaitViewId.REG_WAIT_SMSCODE_REGISTER_ID.ordinal());

    context = activity;

    this.submitButton = new ActionButton(context);
    this.submitButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 47.0F)));
    this.submitButton.setGravity(Gravity.CENTER);
    this.submitButton.setTextColor(-1);
    this.submitButton.setText(StringResolver.getString(StringIds.reg_wait_sms_btn_txt));
    this.submitButton.initClickState();
    this.submitButton.initClickHandler();
    this.submitButton.setOnClickListener(this.clickListener);
    this.submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.buttonTextSize);
    ThemeHelper.setSelectorBackground(this.submitButton, -1073741764, -1073741763, -1073741763);

    registerRow.addView(this.submitButton);
    // Bottom padding keeps 10dp of space under the submit button, inside the content inset.
    registerRow.setPadding(0, 0, 0, DensityUtil.dip2px(context, 10.0F));
    container.addView(registerRow);
  }

  // Maps known server error codes to local messages; other codes keep the given message.
  public static String getServerErrorMessage(int code, String msg) {
    // For example, code 1351 returns the local wrong-code string, while a code not listed, such as
    // 5000, returns msg exactly as passed in. SubmitSmsCodeTask replaces an empty result with the
    // network-error text. Codes 1033 and 1100 share one message.
    switch (code) {
      case 1030:
        msg = StringResolver.getString(StringIds.serverret_phonenum_empty);
        break;
      case 1033:
        msg = StringResolver.getString(StringIds.serverret_phonenum_invilad);
        break;

      case 1108:
        msg = StringResolver.getString(StringIds.serverret_phonenum_bind_other_account);
        break;
      case 1100:
        msg = StringResolver.getString(StringIds.serverret_phonenum_invilad);
        break;
      case 1350:
        msg = StringResolver.getString(StringIds.serverret_smscode_empty);
        break;
      case 1351:
        msg = StringResolver.getString(StringIds.serverret_smscode_wrong);
        break;
      case 1353:
        msg = StringResolver.getString(StringIds.serverret_smscode_wrong_toomuch_times);
        break;
      case 1034:
        msg = StringResolver.getString(StringIds.serverret_phone_length);
        break;
      case 1040:
        msg = StringResolver.getString(StringIds.serverret_account_has_phonenum);
        break;
    }
    return msg;
  }

  /**
   * The first call creates the tip, and later calls only change its text, so there is never more
   * than one tip at a time.
   */
  void showErrorTip(String message) {
    if (this.errorTipView == null)
    {
      RelativeLayout container = new RelativeLayout(this.activity);
      RelativeLayout.LayoutParams container_layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      // The tip goes above the input row. The negative bottom margin pulls the tip 20dp down, so it
      // overlaps the row's top edge.
      container_layoutParams.addRule(RelativeLayout.ABOVE, RegWaitViewId.REG_WAIT_SMSCODE_CHECKCODE_INPUT_ID.ordinal());
      container_layoutParams.bottomMargin = DensityUtil.dip2px(this.activity, -20.0F);
      this.contentLayout.addView(container, container_layoutParams);

      TextView textView = new TextView(this.activity);
      // The fixed id 10001 is how the reuse branch finds this TextView again.
      textView.setId(10001);
      textView.setText(message);
      textView.setTextColor(Color.parseColor("#e46052"));
      this.styleHelper.setBackground(textView, -1073741766);
      textView.setPadding(4, 0, 4, 0);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.smallTextSize);
      RelativeLayout.LayoutParams textView_layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      container.addView(textView, textView_layoutParams);

      // Shown only after the next layout pass
      textView.setVisibility(View.INVISIBLE);
      textView.post(new ShowViewRunnable(this, textView));

      // The wrapper container is stored, not the TextView, because removeErrorTip removes that
      // container from contentLayout.
      this.errorTipView = container;
    }
    else
    {
      TextView textView = (TextView)this.errorTipView.findViewById(10001);
      textView.setText(message);
    }
  }

  /**
   * Does nothing when no tip is shown; clearing the field lets the next showErrorTip build a fresh
   * tip.
   */
  final void removeErrorTip()
  {
    if (this.errorTipView != null)
    {
      this.contentLayout.removeView(this.errorTipView);
      this.errorTipView = null;
    }
  }

  /**
   * Called from showWithPhone and after a successful resend. It disables resend, resets the count
   * to 120 and ticks once at once, so the button shows the count without waiting a second.
   */
  final void startCountdown()
  {
    if (this.resendButton != null)
    {
      this.resendButton.setEnabled(false);
      this.secondsLeft = 120;
      tickCountdown();
    }
  }

  /**
   * Each call shows the current count and posts the next tick; at zero it stops posting and
   * enables resend again, which ends the chain.
   */
  final void tickCountdown()
  {
    if (this.secondsLeft <= 0)
    {
      this.resendButton.setEnabled(true);
      this.resendButton.setText(StringResolver.getString(StringIds.reg_wait_sms_refetch_btn_txt));
    }
    else
    {
      // The post-decrement shows the value before lowering it. Starting at 120, the first call
      // shows 120s and the 120th shows 1s, leaving 0. The 121st call, about 120 seconds in,
      // enables the button.
      String newButtonText = StringResolver.getString(StringIds.reg_wait_sms_refetch_btn_txt) + "\n(" + Integer.toString(this.secondsLeft--) + "s)";
      this.resendButton.setText(newButtonText);

      // Uses a one-second delay with a new runnable for each tick; hide does not remove ticks
      // already posted.
      this.handler.postDelayed(new CountdownRunnable(this), 1000L);
    }
  }

  /**
   * Hides the panel, dismisses any progress indicator and discards the error tip, so a later show
   * starts with no stale message.
   */
  @Override
  public final void hide()
  {
    setVisibility(View.GONE);
    if (this.progressListener != null) {
      this.progressListener.dismiss();
    }
    removeErrorTip();
  }

  /**
   * Only makes the panel visible; unlike showWithPhone, it keeps the earlier phone number,
   * countdown and typed code.
   */
  @Override
  public final void show()
  {
    setVisibility(View.VISIBLE);
  }

  /**
   * The map must hold the number under phone_number. A missing key leaves phoneNumber null, and
   * then submit from the button or the keyboard does nothing. Any code typed earlier is cleared.
   */
  public final void showWithPhone(Map map)
  {
    setVisibility(View.VISIBLE);
    this.phoneNumber = ((String)map.get("phone_number"));
    startCountdown();
    this.codeInput.setText("");
  }

  /**
   * Must be called before the user can submit; the task shows this controller during submission,
   * and both the task and hide dismiss it.
   */
  public void setManualLoginProgress(LoadingController listener) {
    this.progressListener = listener;
  }
}
