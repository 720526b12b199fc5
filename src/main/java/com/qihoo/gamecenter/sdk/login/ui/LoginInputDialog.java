/*
 * Builds and runs a login form inside an activity. The form has account and password fields, an
 * optional security-code row, a drop-down of stored accounts, register and login buttons, and a
 * dialog that reports login errors. Callers construct the view, call setMainLayoutParent and
 * setManualLoginProgress, then initLayout, and later show(Map), which may start an automatic
 * login. doLogin gathers the account text, a hashed or stored password and the security code, then
 * gives a fresh result listener to the login logic. Results return through onLoginResult, which
 * turns server error numbers into inline messages and reports an outcome code to the callback. The
 * flags pwdStored, pwdEdited, suppressError and registering carry state between the helper
 * listeners and these steps.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.stat.Statistics;
import com.qihoo.gamecenter.sdk.core.ActivityControlListener;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.zentero.http.Md5Utils;
import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.common.widget.ActionButton;
import com.qihoo.gamecenter.sdk.common.widget.CodeEditText;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.plugin.login.account.AccountEntry;
import com.qihoo.gamecenter.sdk.plugin.login.account.AccountManager;
import com.qihoo.gamecenter.sdk.plugin.login.account.LoginParams;
import com.qihoo.gamecenter.sdk.plugin.login.adapter.AccountAdapter;
import com.qihoo.gamecenter.sdk.plugin.login.core.AccountFilter;
import com.qihoo.gamecenter.sdk.login.AccountRequest;
import com.qihoo.gamecenter.sdk.login.LoginListener;
import com.qihoo.gamecenter.sdk.login.LoginLogic;
import com.qihoo.gamecenter.sdk.login.OneKeyRegRequest;
import com.qihoo.gamecenter.sdk.login.ServiceRequest;
import com.qihoo.gamecenter.sdk.login.TokenParam;
import com.qihoo.gamecenter.sdk.plugin.login.handler.ExtendedLoginHandler;
import com.qihoo.gamecenter.sdk.c.a.n.register.RegisterCallback;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.util.Dimens;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;
import com.qihoo.gamecenter.sdk.plugin.login.verify.SecurityCodeDialog;
import com.qihoo.gamecenter.sdk.plugin.login.verify.SecurityCodeListener;
import com.qihoo.gamecenter.sdk.common.widget.AgreementCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper listener and task classes are built with this instance and call back into its
 * package-private members. hide, showView and onResult are the overridden interface methods.
 */
public class LoginInputDialog extends RelativeLayout implements DialogView, RegisterCallback {

    /**
     * Receives dropDownListLayout in initLayout, so it must be set before initLayout runs; a null
     * value makes that addView call throw NullPointerException.
     */
    RelativeLayout mainLayoutParent;
    Activity activity;
    /**
     * Set through setManualLoginProgress. doLogin and registerBySms call show on it without a null
     * check, so it must be set before either runs. hide and isManualLoginActive do check for null.
     */
    LoadingController loadingController;
    ThemeHelper resourceLoader;
    /**
     * Wall-clock milliseconds of the last markActivity call.
     */
    long lastActionTime;

    public void setMainLayoutParent(final RelativeLayout relativeLayout) {
        mainLayoutParent = relativeLayout;
    }

    /**
     * show() reads this to pick which input gets focus: 1 for the account field, 2 for the
     * password and 3 for the security code.
     */
    int focusEditorIndex = FOCUS_USER_NAME_INDEX;
    String appKey;
    /**
     * Read from the intent extra login_show_close_icon, default false. closeIcon is only created
     * when this is true, so it stays null otherwise.
     */
    boolean showCloseIcon;
    Intent loginIntent;
    ActionCallback resultHandler;
    /**
     * Obtained from DensityUtil.getLoginLogic with the result callback. It carries the account
     * manager, the login type and the current account name for every login step here.
     */
    LoginLogic loginManager;

    ImageView closeIcon;
    ImageView clearNameView;
    ImageView clearPwdView;
    TextView pwdTip;
    AccountAdapter accountAdapter;
    CodeEditText accountInput;
    CodeEditText pwdInput;
    CodeEditText securityCodeInput;

    TextView forgetPwdLink, forgetPwdRightLink;
    TextView clickSecurityCodeTip;
    RelativeLayout securityCodeMainLayout;
    TextView securityCodeTip;
    RelativeLayout helpIcon;

    TextView nameTip;
    TextView titleText;
    LinearLayout titleLayout;
    RelativeLayout contentView;
    RelativeLayout inputContainer;
    ImageView dropDownView;
    LinearLayout dropDownListLayout;
    ListView accountListView;
    RelativeLayout buttonGroup;
    ActionButton loginButton;
    ActionButton registerButton;

    TextView inputErrorTip;
    LinearLayout securityCodeContainer;
    ImageView tipIcon;
    TextView tipText;
    ImageView securityCodeBitmap;
    /**
     * Text form of the last non-zero errno, or a code passed to show(). showInputError appends it
     * to each message while it is not empty.
     */
    String errorCode = "";
    /**
     * showErrorReportDialog concatenates this into the report text, so a null value appears as the
     * text "null".
     */
    String ipAddress = null;
    /**
     * Set only when show parameters carry show_auto_login_progress equal to "true". It makes
     * doLogin report code 4 to the callback instead of showing the loading controller.
     * resetLoginState clears it.
     */
    private boolean showAutoLoginProgress = false;
    LinearLayout errorReportDialogView;
    AlertDialog errorReportDialog = null;
    AgreementCheckBox rememberCheckBox = null;
    /**
     * One-shot switch: the next showInputError call consumes it and shows nothing, then later
     * errors display normally.
     */
    boolean suppressError = false;

    LinearLayout tipRow;
    RelativeLayout forgetPwdRow;
    TextView ipAddressText;

    /**
     * Passed unchanged to buildLoginParams in doLogin.
     */
    String verifyCode = null;
    /**
     * Last state requested through updateDropDown while the adapter had entries. It is left
     * unchanged when the list is empty.
     */
    boolean dropDownShown = false;

    /**
     * Decides how doLogin behaves. When true, a manual login reports code 4 instead of showing the
     * spinner, and signing follows params.isSecurityRequired(). When false, signing is forced on.
     * fillStoredAccount sets it false only for the password marker "none".
     */
    boolean pwdStored = true;
    /**
     * When true, getPassword hashes the typed text; when false, it looks up the stored password
     * for the account text. fillStoredAccount clears it when it shows a stored password.
     */
    boolean pwdEdited = false;

    /**
     * Shared layout params of clearNameView. restoreLastAccount changes rightMargin and reapplies
     * them, so any edit here moves the clear icon.
     */
    RelativeLayout.LayoutParams clearIconParams;
    /**
     * Account text at the last errno 5007 result. lastErrorTime is only stamped when this text is
     * not empty.
     */
    String lastErrorAccount = null;
    private static final int FOCUS_USER_NAME_INDEX = 1;
    private static final int FOCUS_PASSWORD_INDEX = 2;
    private static final int FOCUS_SV_CODE_INDEX = 3;
    /**
     * 上次错误账号的达成时间
     */
    long lastErrorTime = 0;
    private LoginListener loginCallback;
    /**
     * Each of these listener objects is shared by several views, so a single instance handles
     * clicks, keys or editor actions from all of them.
     */
    SecurityCodeListener securityCodeListener = new SecurityCodeListenerImpl(this);
    View.OnKeyListener enterKeyListener = new EnterKeyListener(this);
    DropDownCallback dropDownCallback = new DropDownCallbackImpl(this);
    boolean clickLock = false;
    OnClickListener clickListener = new ClickListenerImpl(this);
    TextView.OnEditorActionListener editorActionListener = new EditorActionListenerImpl(this);
    AccountRequest sessionListener;
    /**
     * Handed to loginManager.startWorker each time markActivity runs.
     */
    private ServiceRequest userListListener;
    /**
     * 正在进行一键注册
     */
    boolean registering = false;

    public void setManualLoginProgress(LoadingController manualProgress) {
        loadingController = manualProgress;
    }

    /**
     * Stores the inputs and sets a fixed width of 320dp with wrapping height. No child views exist
     * yet, so initLayout must run before any method that touches the inputs.
     */
    public LoginInputDialog(Activity activity, String appKey, Intent loginIntent, ActionCallback callback) {
        super(activity);
        this.activity = activity;
        this.appKey = appKey;
        this.loginIntent = loginIntent;
        resultHandler = callback;
        // Defaults to false when the extra is missing.
        showCloseIcon = loginIntent.getBooleanExtra("login_show_close_icon", false);

        resourceLoader = ThemeHelper.getInstance(this.activity);
        // The login logic is bound to the same callback that receives the result codes.
        loginManager = DensityUtil.getLoginLogic(resultHandler);
        setLayoutParams(new LayoutParams(DensityUtil.dpToPx(this.activity, 320.0F), LayoutParams.WRAP_CONTENT));
        userListListener = new ServiceRequestImpl(this);
        sessionListener = new AccountRequestImpl(this);
    }

    /**
     * Builds the whole login form, the account drop-down list and the error report view.
     */
    public void initLayout() {
        // contentView holds everything except the account drop-down list. That list is added to
        // mainLayoutParent near the end of this method and positioned by showDropDown.
        contentView = new RelativeLayout(activity);
        contentView.setBackgroundDrawable(resourceLoader.getDrawable(-1073741797));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // This top margin is 8 raw pixels, not converted from dp like the other sizes.
        contentParams.topMargin = 8;
        contentView.setLayoutParams(contentParams);
        addView(contentView);
        // Clicks on the empty form area also go to the shared click listener.
        contentView.setOnClickListener(clickListener);

        // title
        titleLayout = new LinearLayout(activity);
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        titleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentView.addView(titleLayout);
        // 12dp above and below the title text.
        int titleMargin = DensityUtil.dpToPx(activity, 12.0F);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = titleMargin;
        titleParams.bottomMargin = titleMargin;
        titleText = new TextView(activity);
        titleText.setLayoutParams(titleParams);
        titleText.setTextColor(Color.parseColor("#ff7f16"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.LARGE);
        titleText.getPaint().setFakeBoldText(true);
        titleText.setText(StringResolver.get(StringIds.logininput_dlg_title));
        titleLayout.addView(titleText);
        // The title only receives a touch listener, not a click listener.
        titleText.setOnTouchListener(new TitleTouchListener(this));

        // account and password inputs
        int margin = DensityUtil.dpToPx(activity, 8.0F);
        // Inputs get 8dp side and bottom margins and a 28dp top margin inside contentView.
        RelativeLayout.LayoutParams inputParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        inputParams.leftMargin = margin;
        inputParams.rightMargin = margin;
        inputParams.topMargin = DensityUtil.dpToPx(activity, 28.0F);
        inputParams.bottomMargin = margin;
        inputContainer = new RelativeLayout(activity);
        // Views placed with RelativeLayout rules get ids from ViewId ordinals, and the BELOW,
        // RIGHT_OF and ALIGN_RIGHT rules below refer to those same ids.
        inputContainer.setId(ViewId.MAIN_INPUT_LAYOUT_ID.ordinal());
        inputContainer.setLayoutParams(inputParams);
        contentView.addView(inputContainer);

        RelativeLayout.LayoutParams errorTipParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        errorTipParams.leftMargin = margin;
        inputErrorTip = new TextView(activity);
        inputErrorTip.setBackgroundDrawable(resourceLoader.getDrawable(-1073741766));
        inputErrorTip.setId(ViewId.INPUT_TIP_ID.ordinal());
        inputErrorTip.setPadding(4, 0, 4, 0);
        inputErrorTip.setLayoutParams(errorTipParams);
        inputErrorTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALL);
        inputErrorTip.setTextColor(-1408142);
        inputErrorTip.setText(StringResolver.get(StringIds.pay_login_name_or_pwd_error));
        inputErrorTip.setGravity(Gravity.CENTER);
        // INVISIBLE keeps the tip's space in the layout, so the name row placed below it does not
        // move when showInputError makes it visible.
        inputErrorTip.setVisibility(View.INVISIBLE);
        inputContainer.addView(inputErrorTip);

        RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(activity, 44.0F));
        nameLayoutParams.leftMargin = margin;
        nameLayoutParams.rightMargin = margin;
        // The account row sits under the error tip, which is why the tip occupies space even when
        // hidden.
        nameLayoutParams.addRule(RelativeLayout.BELOW, ViewId.INPUT_TIP_ID.ordinal());
        RelativeLayout nameLayout = new RelativeLayout(activity);
        nameLayout.setId(ViewId.INPUT_NAME_LAYOUT_ID.ordinal());
        nameLayout.setLayoutParams(nameLayoutParams);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameLayout.setBackgroundDrawable(resourceLoader.getDrawable(-1073741801));
        inputContainer.addView(nameLayout);

        RelativeLayout.LayoutParams nameTipParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        nameTipParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        nameTip = new TextView(activity);
        nameTip.setId(ViewId.INPUT_NAME_TIP_ID.ordinal());
        nameTip.setLayoutParams(nameTipParams);
        nameTip.setPadding(DensityUtil.dpToPx(activity, 4.0F), 0, 0, 0);
        nameTip.setGravity(Gravity.CENTER_VERTICAL);
        nameTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.LARGE);
        nameTip.setTextColor(Color.BLACK);
        nameTip.setText(StringResolver.get(StringIds.pay_login_user_name_tip));
        nameLayout.addView(nameTip);

        RelativeLayout.LayoutParams accountParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The account field fills the row to the right of its label.
        accountParams.addRule(RelativeLayout.RIGHT_OF, ViewId.INPUT_NAME_TIP_ID.ordinal());
        accountParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        accountInput = new CodeEditText(activity);
        accountInput.setId(ViewId.INPUT_NAME_TXT_ID.ordinal());
        accountInput.setLayoutParams(accountParams);
        accountInput.setBackgroundColor(Color.TRANSPARENT);
        accountInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.LARGE);
        // The 33dp right padding keeps text clear of the icons aligned to the field's right edge.
        // The focus handlers and restoreLastAccount switch it between 18, 33, 48 and 68dp
        // depending on focus and stored accounts.
        accountInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 33.0F), 0);
        accountInput.setGravity(Gravity.CENTER_VERTICAL);
        accountInput.setSingleLine();
        accountInput.setHintTextColor(-3355444);
        accountInput.setHint(StringResolver.get(StringIds.pay_login_user_name_hint_tip));
        // NEXT moves focus from the account field to the password field on the soft keyboard.
        accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        accountInput.prepareTextWatcher();
        accountInput.bindTextWatcher();
        accountInput.addTextChangedListener(new AccountTextWatcher(this));
        // Requests the soft keyboard for the account field while the form is being built.
        DensityUtil.showSoftInput(activity, accountInput);
        accountInput.setOnKeyListener(enterKeyListener);
        nameLayout.addView(accountInput);

        RelativeLayout.LayoutParams dropDownParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 38.0F), LayoutParams.MATCH_PARENT);
        // The arrow is 38dp wide, aligned to the right edge of the account text field and centred
        // vertically.
        dropDownParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewId.INPUT_NAME_TXT_ID.ordinal());
        dropDownParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // On devices where needsDropDownOffset is true, the arrow is pulled in by 2dp on the right
        // and raised by 4dp.
        if (DensityUtil.needsDropDownOffset(activity)) {
            dropDownParams.rightMargin = DensityUtil.dpToPx(activity, 2.0F);
            dropDownParams.bottomMargin = DensityUtil.dpToPx(activity, 4.0F);
        }
        dropDownView = new ImageView(activity);
        dropDownView.setId(ViewId.DROP_DOWN_VIEW_ID.ordinal());
        dropDownView.setLayoutParams(dropDownParams);
        dropDownView.setClickable(true);
        dropDownView.setOnClickListener(clickListener);
        nameLayout.addView(dropDownView);
        // accountAdapter is still null here, so this call returns at once. The later call after
        // the adapter is created sets the real arrow state.
        updateDropDown(false);

        int iconPadding = DensityUtil.dpToPx(activity, 8.0F);
        // The 34dp clear icon with 8dp padding sits 4dp inside the account field's right edge.
        // restoreLastAccount raises that margin to 40dp when accounts exist, clearing the 38dp
        // arrow.
        clearIconParams = new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 34.0F),
                DensityUtil.dpToPx(activity, 34.0F));
        clearIconParams.addRule(RelativeLayout.ALIGN_RIGHT, ViewId.INPUT_NAME_TXT_ID.ordinal());
        clearIconParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        clearIconParams.rightMargin = DensityUtil.dpToPx(activity, 4.0F);
        clearNameView = new ImageView(activity);
        resourceLoader.applyImage(clearNameView, 1073741835);
        // Starts hidden; the focus handlers and restoreLastAccount decide when it shows.
        clearNameView.setVisibility(View.GONE);
        clearNameView.setLayoutParams(clearIconParams);
        clearNameView.setOnClickListener(new ClearAccountClickListener(this));
        clearNameView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        nameLayout.addView(clearNameView);

        RelativeLayout.LayoutParams pwdLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(activity, 44.0F));
        pwdLayoutParams.leftMargin = margin;
        pwdLayoutParams.rightMargin = margin;
        pwdLayoutParams.topMargin = margin;
        pwdLayoutParams.bottomMargin = margin;
        // The password row is placed below the account row by that row's id, with 8dp margins all
        // round.
        pwdLayoutParams.addRule(RelativeLayout.BELOW, ViewId.INPUT_NAME_LAYOUT_ID.ordinal());
        RelativeLayout pwdLayout = new RelativeLayout(activity);
        pwdLayout.setLayoutParams(pwdLayoutParams);
        pwdLayout.setGravity(Gravity.CENTER_VERTICAL);
        pwdLayout.setBackgroundDrawable(resourceLoader.getDrawable(-1073741801));
        inputContainer.addView(pwdLayout);

        RelativeLayout.LayoutParams pwdTipParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        pwdTipParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        pwdTip = new TextView(activity);
        pwdTip.setId(ViewId.INPUT_PWS_LAYOUT_ID.ordinal());
        pwdTip.setLayoutParams(pwdTipParams);
        pwdTip.setPadding(DensityUtil.dpToPx(activity, 4.0F), 0, 0, 0);
        pwdTip.setGravity(Gravity.CENTER_VERTICAL);
        pwdTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.LARGE);
        pwdTip.setTextColor(Color.BLACK);
        pwdTip.setText(StringResolver.get(StringIds.pay_login_user_pwd_tip));
        pwdLayout.addView(pwdTip);

        RelativeLayout.LayoutParams pwdParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The password field fills the row to the right of its label, as the account field does.
        pwdParams.addRule(RelativeLayout.RIGHT_OF, ViewId.INPUT_PWS_LAYOUT_ID.ordinal());
        pwdParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        pwdInput = new CodeEditText(activity);
        pwdInput.setLayoutParams(pwdParams);
        pwdInput.setBackgroundColor(Color.TRANSPARENT);
        pwdInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.LARGE);
        pwdInput.setGravity(Gravity.CENTER_VERTICAL);
        pwdInput.setSingleLine();
        pwdInput.setHintTextColor(-3355444);
        // The password variation masks characters as they are typed.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdInput.setHint(StringResolver.get(StringIds.pay_login_user_pwd_hint_tip));
        pwdInput.setOnKeyListener(enterKeyListener);
        pwdInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 33.0F), 0);
        // DONE is the initial action. setImeOptionsFor switches it to NEXT when the security-code
        // row becomes visible.
        pwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pwdInput.prepareEditorAction();
        pwdInput.bindEditorAction();
        pwdInput.setOnEditorActionListener(editorActionListener);
        pwdInput.prepareTextWatcher();
        pwdInput.bindTextWatcher();
        pwdInput.addTextChangedListener(new PasswordTextWatcher(this));
        pwdLayout.addView(pwdInput);

        RelativeLayout.LayoutParams clearPwdParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 34.0F), DensityUtil.dpToPx(activity, 34.0F));
        // Unlike the name clear icon, this one is aligned to the row's parent edge because the
        // password row has no drop-down arrow.
        clearPwdParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        clearPwdParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        clearPwdParams.rightMargin = DensityUtil.dpToPx(activity, 4.0F);
        clearPwdView = new ImageView(activity);
        clearPwdView.setLayoutParams(clearPwdParams);
        clearPwdView.setImageDrawable(resourceLoader.getDrawable(1073741835));
        // Password clearing goes through the shared click listener rather than a dedicated
        // listener.
        clearPwdView.setOnClickListener(clickListener);
        clearPwdView.setVisibility(View.GONE);
        clearPwdView.setPadding(iconPadding, iconPadding, iconPadding, iconPadding);
        pwdLayout.addView(clearPwdView);

        // All three inputs get focus listeners. onAccountFocusChanged and onPasswordFocusChanged
        // adjust padding and clear icons on focus changes.
        accountInput.prepareFocusListener();
        accountInput.bindFocusListener();
        accountInput.setOnFocusChangeListener(new AccountFocusListener(this));
        pwdInput.prepareFocusListener();
        pwdInput.bindFocusListener();
        pwdInput.setOnFocusChangeListener(new PasswordFocusListener(this));

        // security code
        int securityMargin = DensityUtil.dpToPx(activity, 8.0F);
        RelativeLayout.LayoutParams securityMainParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // The security-code block sits below the input container, indented 16dp on each side with
        // an 8dp bottom margin.
        securityMainParams.addRule(RelativeLayout.BELOW, ViewId.MAIN_INPUT_LAYOUT_ID.ordinal());
        securityMainParams.leftMargin = securityMargin * 2;
        securityMainParams.rightMargin = securityMargin * 2;
        securityMainParams.bottomMargin = securityMargin;
        securityCodeMainLayout = new RelativeLayout(activity);
        securityCodeMainLayout.setId(ViewId.SECURITY_CODE_MAIN_LAYOUT_ID.ordinal());
        securityCodeMainLayout.setLayoutParams(securityMainParams);
        contentView.addView(securityCodeMainLayout);

        RelativeLayout securityLayout = new RelativeLayout(activity);
        securityLayout.setId(ViewId.SECURITY_CODE_LAYOUT_ID.ordinal());
        // The code field area has a fixed size of 149 by 44dp. The image and tip column take the
        // rest of the row to its right.
        securityLayout.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 149.0F),
                DensityUtil.dpToPx(activity, 44.0F)));
        securityLayout.setGravity(Gravity.CENTER_VERTICAL);
        securityLayout.setBackgroundDrawable(resourceLoader.getDrawable(-1073741801));
        securityCodeMainLayout.addView(securityLayout);

        RelativeLayout.LayoutParams securityTipParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        securityTipParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        securityCodeTip = new TextView(activity);
        securityCodeTip.setId(ViewId.SECURITY_CODE_TIP_ID.ordinal());
        securityCodeTip.setLayoutParams(securityTipParams);
        securityCodeTip.setPadding(DensityUtil.dpToPx(activity, 4.0F), 0, 0, 0);
        securityCodeTip.setGravity(Gravity.CENTER_VERTICAL);
        securityCodeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.MEDIUM);
        securityCodeTip.setTextColor(Color.BLACK);
        securityCodeTip.setText(StringResolver.get(StringIds.pay_security_code_tip));
        securityLayout.addView(securityCodeTip);

        RelativeLayout.LayoutParams securityInputParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        securityInputParams.addRule(RelativeLayout.RIGHT_OF, ViewId.SECURITY_CODE_TIP_ID.ordinal());
        securityInputParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        securityCodeInput = new CodeEditText(activity);
        securityCodeInput.setLayoutParams(securityInputParams);
        securityCodeInput.setBackgroundColor(Color.TRANSPARENT);
        securityCodeInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.MEDIUM);
        securityCodeInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 4.0F), 0);
        securityCodeInput.setGravity(Gravity.CENTER_VERTICAL);
        securityCodeInput.setSingleLine();
        securityCodeInput.setHintTextColor(-3355444);
        securityCodeInput.setHint(StringResolver.get(StringIds.pay_security_code_hint_tip));
        securityCodeInput.setOnKeyListener(enterKeyListener);
        securityCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        securityCodeInput.prepareEditorAction();
        securityCodeInput.bindEditorAction();
        securityCodeInput.setOnEditorActionListener(editorActionListener);
        // setFilters replaces any existing filters with a single 4-character limit, so a fifth
        // typed character is dropped.
        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        securityCodeInput.setFilters(filters);
        securityLayout.addView(securityCodeInput);

        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.addRule(RelativeLayout.RIGHT_OF, ViewId.SECURITY_CODE_LAYOUT_ID.ordinal());
        containerParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        // This column holds the code image above a tip line. Clicking the column or the input area
        // goes to the shared click listener.
        securityCodeContainer = new LinearLayout(activity);
        securityCodeMainLayout.addView(securityCodeContainer);
        securityCodeContainer.setOrientation(LinearLayout.VERTICAL);
        securityCodeContainer.setGravity(Gravity.CENTER);
        securityCodeContainer.setLayoutParams(containerParams);
        RelativeLayout.LayoutParams bitmapParams = new RelativeLayout.LayoutParams(
                DensityUtil.dpToPx(activity, 94.0F), DensityUtil.dpToPx(activity, 34.0F));
        bitmapParams.leftMargin = DensityUtil.dpToPx(activity, 4.0F);
        bitmapParams.rightMargin = DensityUtil.dpToPx(activity, 2.0F);
        securityCodeBitmap = new ImageView(activity);
        securityCodeBitmap.setId(ViewId.SECURITY_CODE_BITMAP_ID.ordinal());
        securityCodeBitmap.setLayoutParams(bitmapParams);
        securityLayout.setOnClickListener(clickListener);
        securityCodeContainer.addView(securityCodeBitmap);
        RelativeLayout.LayoutParams clickTipParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        clickSecurityCodeTip = new TextView(activity);
        clickSecurityCodeTip.setLayoutParams(clickTipParams);
        clickSecurityCodeTip.setPadding(DensityUtil.dpToPx(activity, 4.0F), 0, 0, 0);
        clickSecurityCodeTip.setGravity(Gravity.CENTER);
        clickSecurityCodeTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.MEDIUM);
        clickSecurityCodeTip.setTextColor(-3684155);
        clickSecurityCodeTip.setText(StringResolver.get(StringIds.pay_click_security_code_tip));
        securityCodeContainer.setOnClickListener(clickListener);
        securityCodeContainer.addView(clickSecurityCodeTip);
        securityCodeInput.prepareFocusListener();
        securityCodeInput.bindFocusListener();
        // The security-code field has its own focus listener, separate from the account and
        // password handlers.
        securityCodeInput.setOnFocusChangeListener(new SecurityCodeFocusListener(this));

        // user experience and license row
        RelativeLayout.LayoutParams licenseRowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The agreement and license row is centred below the security-code block. It keeps its
        // place even when that block is GONE, because the rule then falls back to the parent's
        // top.
        licenseRowParams.addRule(RelativeLayout.BELOW, ViewId.SECURITY_CODE_MAIN_LAYOUT_ID.ordinal());
        licenseRowParams.bottomMargin = DensityUtil.dpToPx(activity, 5.0F);
        licenseRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        LinearLayout licenseRow = new LinearLayout(activity);
        licenseRow.setId(ViewId.USER_EXP_LICENSE_ID.ordinal());
        licenseRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams checkBoxParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 12.0F),
                DensityUtil.dpToPx(activity, 12.0F));
        LinearLayout joinLayout = new LinearLayout(activity);
        joinLayout.setOrientation(LinearLayout.HORIZONTAL);
        joinLayout.setGravity(Gravity.CENTER_VERTICAL);
        rememberCheckBox = new AgreementCheckBox(activity);
        // The checkbox starts from the saved preference. refreshRememberCheckBox reads the same
        // setting again later.
        boolean remembered = PluginSettings.isRemembered(activity);
        rememberCheckBox.setChecked(remembered);
        rememberCheckBox.setLayoutParams(checkBoxParams);
        rememberCheckBox.setOnClickListener(new AgreementClickListener(this));
        joinLayout.addView(rememberCheckBox);
        TextView joinText = new TextView(activity);
        LinearLayout.LayoutParams joinTextParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        joinTextParams.leftMargin = DensityUtil.dpToPx(activity, 4.0F);
        joinText.setText(StringResolver.get(StringIds.reg_user_experience_join));
        joinText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALL);
        joinText.setGravity(Gravity.CENTER_VERTICAL);
        joinText.setTextColor(Color.parseColor("#bababa"));
        joinText.setOnClickListener(new ExperienceJoinClickListener(this));
        joinLayout.addView(joinText, joinTextParams);
        LinearLayout.LayoutParams joinLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        joinLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        joinLayout.setLayoutParams(joinLayoutParams);
        licenseRow.addView(joinLayout);
        ImageView separator = new ImageView(activity);
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 1.0F),
                DensityUtil.dpToPx(activity, 12.0F));
        separatorParams.gravity = Gravity.CENTER_VERTICAL;
        // A chained assignment gives the 1 by 12dp separator 5dp on both sides.
        separatorParams.rightMargin = separatorParams.leftMargin = DensityUtil.dpToPx(activity, 5.0F);
        separator.setLayoutParams(separatorParams);
        separator.setScaleType(ImageView.ScaleType.FIT_XY);
        separator.setImageDrawable(new ColorDrawable(-4539718));
        licenseRow.addView(separator);
        LinearLayout.LayoutParams licenseParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        licenseParams.gravity = Gravity.CENTER_VERTICAL;
        TextView licenseText = new TextView(activity);
        licenseText.setText(StringResolver.get(StringIds.soft_license_tip));
        licenseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALL);
        licenseText.setSingleLine(true);
        licenseText.setTextColor(Color.parseColor("#bababa"));
        licenseText.setLayoutParams(licenseParams);
        // Tapping the license text goes to its own listener, separate from the agreement checkbox
        // and joining text.
        licenseText.setOnClickListener(new LicenseClickListener(this));
        licenseRow.addView(licenseText);
        licenseRow.setLayoutParams(licenseRowParams);
        contentView.addView(licenseRow);

        // register and login buttons
        int buttonMargin = DensityUtil.dpToPx(activity, 8.0F) * 2;
        // The button group sits below the license row with 16dp side margins.
        RelativeLayout.LayoutParams buttonGroupParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        buttonGroupParams.addRule(RelativeLayout.BELOW, ViewId.USER_EXP_LICENSE_ID.ordinal());
        buttonGroupParams.leftMargin = buttonMargin;
        buttonGroupParams.rightMargin = buttonMargin;
        buttonGroup = new RelativeLayout(activity);
        buttonGroup.setId(ViewId.BUTTON_GROUP_ID.ordinal());
        buttonGroup.setLayoutParams(buttonGroupParams);
        buttonGroup.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams buttonRowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // Both buttons have weight 1 inside a full-width row, so they split it evenly, with 4dp on
        // each side of the gap.
        buttonRowParams.weight = 1.0F;
        LinearLayout buttonRow = new LinearLayout(activity);
        buttonRow.setLayoutParams(buttonRowParams);
        int buttonHeight = DensityUtil.dpToPx(activity, 47.0F);
        LinearLayout.LayoutParams registerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                buttonHeight);
        registerParams.weight = 1.0F;
        registerParams.rightMargin = DensityUtil.dpToPx(activity, 4.0F);
        registerButton = new ActionButton(activity);
        registerButton.setLayoutParams(registerParams);
        registerButton.setText(StringResolver.get(StringIds.pay_qr_register_txt));
        registerButton.initStyle();
        registerButton.applyStyle();
        registerButton.setOnClickListener(clickListener);
        registerButton.setTextColor(Color.WHITE);
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.BUTTON);
        // Two theme drawables: the first for the normal state, the second for both the active and
        // pressed states.
        applyBackgrounds(registerButton, -1073741764, -1073741763);
        buttonRow.addView(registerButton);
        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                buttonHeight);
        loginParams.weight = 1.0F;
        loginParams.leftMargin = DensityUtil.dpToPx(activity, 4.0F);
        loginButton = new ActionButton(activity);
        loginButton.setLayoutParams(loginParams);
        loginButton.setText(StringResolver.get(StringIds.pay_login_txt));
        loginButton.initStyle();
        loginButton.applyStyle();
        loginButton.setOnClickListener(clickListener);
        loginButton.setTextColor(Color.WHITE);
        loginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.BUTTON);
        applyBackgrounds(loginButton, -1073741810, -1073741809);
        buttonRow.addView(loginButton);
        buttonGroup.addView(buttonRow);
        contentView.addView(buttonGroup);

        // phone tip row with forget password link
        int tipMargin = DensityUtil.dpToPx(activity, 8.0F) * 2;
        // The tip row and forgetPwdRow use the same BELOW rule and margins, so they occupy the
        // same slot. Only one is visible: the tip row by default, forgetPwdRow after
        // showQuickRegisterMode.
        RelativeLayout.LayoutParams tipRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tipRowParams.addRule(RelativeLayout.BELOW, ViewId.BUTTON_GROUP_ID.ordinal());
        tipRowParams.topMargin = DensityUtil.dpToPx(activity, 4.0F);
        tipRowParams.bottomMargin = tipMargin;
        tipRowParams.leftMargin = tipMargin;
        tipRowParams.rightMargin = tipMargin;
        tipRow = new LinearLayout(activity);
        tipRow.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10.0F));
        tipRow.setLayoutParams(tipRowParams);
        tipRow.setOrientation(LinearLayout.HORIZONTAL);
        tipIcon = new ImageView(activity);
        // A 15dp icon with weight 0 keeps its size while the tip text with weight 1 takes the
        // remaining width before the link.
        int tipIconSize = DensityUtil.dpToPx(activity, 15.0F);
        LinearLayout.LayoutParams tipIconParams = new LinearLayout.LayoutParams(tipIconSize, tipIconSize);
        tipIconParams.weight = 0.0F;
        tipIconParams.leftMargin = DensityUtil.dpToPx(activity, 16.0F);
        tipIconParams.rightMargin = DensityUtil.dpToPx(activity, 3.0F);
        tipIconParams.topMargin = DensityUtil.dpToPx(activity, 3.0F);
        tipIcon.setLayoutParams(tipIconParams);
        tipIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        tipIcon.setImageDrawable(resourceLoader.getDrawable(1073741875));
        tipText = new TextView(activity);
        LinearLayout.LayoutParams tipTextParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        tipTextParams.weight = 1.0F;
        tipText.setLayoutParams(tipTextParams);
        tipText.setPadding(0, DensityUtil.dpToPx(activity, 5.0F), 0, DensityUtil.dpToPx(activity, 5.0F));
        // The tip text may wrap onto several lines, with 3dp extra line spacing.
        tipText.setSingleLine(false);
        tipText.setText(StringResolver.get(StringIds.reg_phone_tips2));
        tipText.setLineSpacing(DensityUtil.dpToPx(activity, 3.0F), 1.0F);
        tipText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALL);
        tipText.setTextColor(Color.parseColor("#999999"));
        int linkPadding = DensityUtil.dpToPx(activity, 4.0F);
        forgetPwdLink = new TextView(activity);
        LinearLayout.LayoutParams forgetLinkParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        forgetPwdLink.setLayoutParams(forgetLinkParams);
        forgetPwdLink.setOnClickListener(clickListener);
        forgetPwdLink.setText(StringResolver.get(StringIds.pay_login_forget_pwd));
        forgetPwdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.MEDIUM);
        forgetPwdLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALLER);
        forgetPwdLink.setTextColor(Color.parseColor("#999999"));
        // setFlags replaces the paint flags with underline only, and anti-aliasing is then
        // switched back on explicitly.
        forgetPwdLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdLink.getPaint().setAntiAlias(true);
        forgetPwdLink.setPadding(linkPadding, linkPadding, linkPadding, linkPadding);
        forgetPwdLink.setOnClickListener(clickListener);
        tipRow.addView(tipIcon);
        tipRow.addView(tipText);
        tipRow.addView(forgetPwdLink);
        contentView.addView(tipRow);

        // forget password row used in quick register mode
        int forgetMargin = DensityUtil.dpToPx(activity, 8.0F) * 2;
        // Layout of the quick-register forget-password row: the same position as the tip row, with
        // the link pinned to the right edge.
        RelativeLayout.LayoutParams forgetRowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        forgetRowParams.addRule(RelativeLayout.BELOW, ViewId.BUTTON_GROUP_ID.ordinal());
        forgetRowParams.topMargin = DensityUtil.dpToPx(activity, 4.0F);
        forgetRowParams.bottomMargin = forgetMargin;
        forgetRowParams.leftMargin = forgetMargin;
        forgetRowParams.rightMargin = forgetMargin;
        forgetPwdRow = new RelativeLayout(activity);
        forgetPwdRow.setPadding(0, 0, 0, DensityUtil.dpToPx(activity, 10.0F));
        forgetPwdRow.setLayoutParams(forgetRowParams);
        int rightLinkPadding = DensityUtil.dpToPx(activity, 4.0F);
        forgetPwdRightLink = new TextView(activity);
        RelativeLayout.LayoutParams rightLinkParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        rightLinkParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        forgetPwdRightLink.setLayoutParams(rightLinkParams);
        forgetPwdRightLink.setOnClickListener(clickListener);
        forgetPwdRightLink.setText(StringResolver.get(StringIds.pay_login_forget_pwd));
        forgetPwdRightLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALLER);
        forgetPwdRightLink.setTextColor(Color.parseColor("#999999"));
        forgetPwdRightLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdRightLink.getPaint().setAntiAlias(true);
        forgetPwdRightLink.setPadding(rightLinkPadding, rightLinkPadding, rightLinkPadding, rightLinkPadding);
        forgetPwdRightLink.setOnClickListener(clickListener);
        forgetPwdRow.addView(forgetPwdRightLink);
        // Hidden until showQuickRegisterMode swaps it in for the tip row.
        forgetPwdRow.setVisibility(View.GONE);
        contentView.addView(forgetPwdRow);

        // account drop-down list
        RelativeLayout.LayoutParams listLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // These 16dp margins only apply until showDropDown replaces the list's layout params with
        // ones computed from the arrow's position.
        listLayoutParams.leftMargin = DensityUtil.dpToPx(activity, 8.0F) * 2;
        listLayoutParams.rightMargin = DensityUtil.dpToPx(activity, 8.0F) * 2;
        dropDownListLayout = new LinearLayout(activity);
        dropDownListLayout.setLayoutParams(listLayoutParams);
        dropDownListLayout.setOrientation(LinearLayout.VERTICAL);
        dropDownListLayout.setBackgroundDrawable(resourceLoader.getDrawable(-1073741808));
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        accountListView = new ListView(activity);
        accountListView.setLayoutParams(listParams);
        // A transparent cache colour hint and zero fading edge keep the themed background visible
        // while the list scrolls.
        accountListView.setScrollingCacheEnabled(true);
        accountListView.setFadingEdgeLength(0);
        accountListView.setCacheColorHint(Color.TRANSPARENT);
        accountListView.setDivider(resourceLoader.getDrawable(-1073741798));
        accountListView.setFooterDividersEnabled(false);
        // Taps on accounts go to AccountItemClickListener, and the adapter reports back through
        // dropDownCallback.
        accountListView.setOnItemClickListener(new AccountItemClickListener(this));
        dropDownListLayout.addView(accountListView);
        // The list is added to the outer parent, not to this view, so its margins in showDropDown
        // are measured in that parent's coordinates.
        mainLayoutParent.addView(dropDownListLayout);
        accountAdapter = new AccountAdapter(activity, appKey, dropDownCallback);
        accountListView.setAdapter(accountAdapter);
        // Order matters here. The list data is loaded first, then updateDropDown can show or hide
        // the arrow based on the adapter count, then the keyboard actions are set for the state
        // without a security code.
        loadAccountList();
        updateDropDown(false);
        setImeOptionsFor(false);

        // small clickable area in the top left corner
        helpIcon = new RelativeLayout(activity);
        // A transparent 10dp square at the top-left of the form with its own click listener.
        LinearLayout.LayoutParams helpIconParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 10.0F),
                DensityUtil.dpToPx(activity, 10.0F));
        helpIconParams.leftMargin = 0;
        helpIconParams.topMargin = 0;
        helpIcon.setBackgroundColor(Color.TRANSPARENT);
        helpIcon.setLayoutParams(helpIconParams);
        contentView.addView(helpIcon);
        helpIcon.setOnClickListener(new HiddenCornerClickListener(this));

        // Only built when the intent asked for a close icon. It is 42 by 37dp, pinned to the
        // top-right corner, with padding that shrinks the drawn image.
        if (showCloseIcon) {
            int closeWidth = DensityUtil.dpToPx(activity, 42.0F);
            int closeHeight = DensityUtil.dpToPx(activity, 37.0F);
            int closePadLeft = DensityUtil.dpToPx(activity, 16.0F);
            int closePadRight = DensityUtil.dpToPx(activity, 16.0F);
            int closePadTop = DensityUtil.dpToPx(activity, 13.0F);
            int closePadBottom = DensityUtil.dpToPx(activity, 12.0F);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(closeWidth, closeHeight);
            closeParams.topMargin = 0;
            closeParams.rightMargin = 0;
            closeIcon = new ImageView(activity);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            closeIcon.setLayoutParams(closeParams);
            closeIcon.setPadding(closePadLeft, closePadTop, closePadRight, closePadBottom);
            closeIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            // Three theme image ids give the icon's per-state images.
            resourceLoader.applyStateImages(closeIcon, 1073741833, 1073741834, 1073741834);
            contentView.addView(closeIcon);
            closeIcon.setOnClickListener(clickListener);
        }

        // login error report view shown in a dialog
        if (errorReportDialogView == null) {
            // The report view is built only once. Later initLayout calls reuse the existing view
            // and its ipAddressText.
            errorReportDialogView = new LinearLayout(activity);
            errorReportDialogView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT));
            errorReportDialogView.setOrientation(LinearLayout.VERTICAL);
            errorReportDialogView.setBackgroundColor(16777215);
            errorReportDialogView.setGravity(Gravity.CENTER);
            LinearLayout reportLayout = new LinearLayout(activity);
            reportLayout.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 300.0F),
                    LayoutParams.WRAP_CONTENT));
            reportLayout.setOrientation(LinearLayout.VERTICAL);
            reportLayout.setBackgroundDrawable(resourceLoader.getDrawable(-1073741797));
            reportLayout.setGravity(Gravity.CENTER);
            int reportPadding = DensityUtil.dpToPx(activity, 10.0F);
            reportLayout.setPadding(0, reportPadding, 0, reportPadding);
            TextView reportTitle = new TextView(activity);
            reportTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            reportTitle.setText("\u767b\u5f55\u5f02\u5e38\u62a5\u544a");
            reportTitle.setTextColor(-33002);
            reportTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.LARGE);
            reportLayout.addView(reportTitle);
            LinearLayout reportBody = new LinearLayout(activity);
            reportBody.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
            reportBody.setOrientation(LinearLayout.VERTICAL);
            reportBody.setGravity(Gravity.CENTER_HORIZONTAL);
            reportBody.setPadding(0, DensityUtil.dpToPx(activity, 20.0F), 0, DensityUtil.dpToPx(activity, 20.0F));
            ipAddressText = new TextView(activity);
            ipAddressText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            // showErrorReportDialog replaces this text with the current ipAddress each time it
            // runs.
            ipAddressText.setText("ip\u5730\u5740\uff1a127.0.0.1");
            ipAddressText.setTextColor(Color.BLACK);
            ipAddressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALLER);
            reportBody.addView(ipAddressText);
            TextView feedbackText = new TextView(activity);
            feedbackText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT));
            feedbackText.setPadding(0, DensityUtil.dpToPx(activity, 10.0F), 0, 0);
            feedbackText.setGravity(Gravity.CENTER);
            feedbackText.setText(Html.fromHtml("<html>\u8bf7\u5c06\u4ee5\u4e0aIP\u5730\u5740\u53cd\u9988\u7ed9Acme\u5ba2\u670d\uff1a<br>service@acme.example</html>"));
            feedbackText.setTextColor(Color.BLACK);
            feedbackText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.SMALLER);
            reportBody.addView(feedbackText);
            reportLayout.addView(reportBody);
            ActionButton confirmButton = new ActionButton(activity);
            confirmButton.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dpToPx(activity, 70.0F),
                    DensityUtil.dpToPx(activity, 40.0F)));
            confirmButton.setText("\u786e\u5b9a");
            confirmButton.setTextColor(Color.WHITE);
            confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.BUTTON);
            applyBackgrounds(confirmButton, -1073741764, -1073741763);
            confirmButton.initStyle();
            confirmButton.applyStyle();
            // The confirm button's listener is separate from the form's shared click listener.
            confirmButton.setOnClickListener(new ErrorReportConfirmListener(this));
            reportLayout.addView(confirmButton);
            errorReportDialogView.addView(reportLayout);
        }
    }

    /**
     * Hides the security code input and fills in the most recent usable account.
     */
    public void restoreLastAccount() {
        // Hides the security-code row, so isSecurityCodeVisible reports false until a later errno
        // 5010 shows it again.
        securityCodeMainLayout.setVisibility(View.GONE);
        // With stored accounts, the clear icon moves 40dp in and the field's right padding grows
        // to 68dp, leaving room for both the clear icon and the drop-down arrow.
        if (loginManager.getAccountManager().hasAccounts()) {
            clearIconParams.rightMargin = DensityUtil.dpToPx(activity, 40.0F);
            clearNameView.setLayoutParams(clearIconParams);
            clearNameView.setVisibility(View.VISIBLE);
            accountInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 68.0F), 0);
        }
        updateDropDown(false);
        // Assumes a stored password until fillStoredAccount sees the "none" marker.
        pwdStored = true;
        AccountManager accountManager = loginManager.getAccountManager();
        AccountEntry lastAccount = null;
        // Scans mergedAccounts from the last entry backwards and takes the first non-null entry
        // whose name is non-empty and not excluded by AccountFilter. For the list [a, b, c] with c
        // excluded, the result is b.
        for (int i = accountManager.mergedAccounts.size() - 1; i >= 0; i--) {
            AccountEntry entry = accountManager.mergedAccounts.get(i);
            if (entry != null && !TextUtils.isEmpty(entry.accountName)
                    && !AccountFilter.isExcluded(entry.accountName)) {
                lastAccount = entry;
                break;
            }
        }
        if (lastAccount != null) {
            String accountName = lastAccount.accountName;
            String password = lastAccount.password;
            fillStoredAccount(accountName, password);
            // For the marker "none", fillStoredAccount leaves the password field empty, so focus
            // and the keyboard go to the password input.
            if ("none".equals(password)) {
                pwdInput.requestFocus();
                DensityUtil.showSoftInput(activity, pwdInput);
            }
        } else {
            // With no usable account, the user starts at the account field and report code "2" is
            // sent.
            accountInput.requestFocus();
            DensityUtil.showSoftInput(activity, accountInput);
            LoginParams.report("2");
        }
    }

    public boolean tryAutoLogin() {
        // An auto login is only tried when function_code is not 258 and the try_auto_login extra
        // is true or missing.
        if (!isLoginFunction() && loginIntent.getBooleanExtra("try_auto_login", true)) {
            if (!DensityUtil.isNetworkAvailable(activity)) {
                Logger2.log(CATEGORY, TAG, "net work inavailable return");
            } else if (loginManager.canRelogin()) {
                // The service-based attempt runs first. The "auto" marker then fills only the
                // account name, because fillStoredAccount leaves the password field empty for that
                // marker.
                loginManager.tryAutoLoginByService();
                if (loginManager.canAutoLoginBySdk()) {
                    fillStoredAccount(loginManager.getAccountName(), "auto");
                }
                // Returns true only when an attempt was made and the login type is no longer 0.
                // Every other path, including no network, returns false.
                if (loginManager.getLoginType() != 0) {
                    return true;
                }
            }
        }
        return false;
    }

    boolean suppressNextError() {
        // Makes the next showInputError call silent. Returns true unconditionally.
        suppressError = true;
        return true;
    }

    void clearAccountFilter() {
        filterAccounts(null);
    }

    boolean markPasswordEdited() {
        // After this, getPassword hashes whatever is in the password field. Returns true
        // unconditionally.
        pwdEdited = true;
        return true;
    }

    void clearAccountInput() {
        // Empties the account field, focuses it, opens the keyboard and resets pwdStored to true.
        accountInput.setText("");
        accountInput.requestFocus();
        DensityUtil.showSoftInput(activity, accountInput);
        pwdStored = true;
    }

    boolean resetRegistering() {
        // Lets registerBySms send a new request. Returns false unconditionally.
        registering = false;
        return false;
    }

    void adjustDropDownHeight(Context context, int count) {
        // Caps the list at three visible rows; longer lists scroll inside it.
        if (count > 3)
            count = 3;

        if (count > 0) {
            int itemHeight = DropDownMeasure.itemHeight(context);
            int dividerHeight = accountListView.getDividerHeight();
            Logger2.log(CATEGORY, TAG, "itemHeight=" + itemHeight);
            Logger2.log(CATEGORY, TAG, "dividerHeight=" + dividerHeight);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, (itemHeight + dividerHeight) * count + dividerHeight);
            accountListView.setLayoutParams(params);
        }
    }

    final void applyBackgrounds(View view, int clickOff, int clickOn) {
        Drawable off = resourceLoader.getDrawable(clickOff);
        Drawable on = resourceLoader.getDrawable(clickOn);
        // The second drawable is loaded twice, for the active and pressed states. If any lookup
        // returns null, the view keeps its existing background.
        Drawable pressed = resourceLoader.getDrawable(clickOn);
        if (off != null && on != null && pressed != null) {
            resourceLoader.applyStateDrawables(view, off, on, pressed);
        }
    }

    void showErrorMessage(StringIds resId) {
        // Resolves the string id and shows it through showInputError, so suppressError and
        // errorCode apply here too.
        showInputError(StringResolver.get(resId));
    }

    void showErrorReportDialog(Context context) {
        // The IP text is updated on every call, even when the dialog is already showing.
        ipAddressText.setText("ip\u5730\u5740\uff1a" + ipAddress);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The AlertDialog is created once and reused. The builder is still created on every call
        // but is only used the first time.
        if (errorReportDialog == null) {
            errorReportDialog = builder.create();
        }
        errorReportDialog.setCancelable(true);
        if (!errorReportDialog.isShowing()) {
            // The content view is set after show(), so it replaces the layout the dialog installs
            // while first showing.
            errorReportDialog.show();
            errorReportDialog.getWindow().setContentView(errorReportDialogView);
        }
    }

    void onLoginResult(JSONObject result) {
        // With no current listener registered in LoginLogic, the result is logged and dropped, and
        // no callback or reset happens.
        if (LoginLogic.getCurrentListener() == null) {
            Logger2.log(CATEGORY, TAG, "login invilidate");
        } else {
            // Outcome codes sent to the callback: 0 on success, 12 for a failed manual login when
            // SMS registration is supported (after hiding the keyboard), and 2 for any other
            // failure. resetLoginState runs after each of them.
            if (handleLoginResult(result)) {
                resultHandler.onResult(0, null);
            } else if (loginManager.isManualLogin() && DensityUtil.supportsSmsRegister(activity)) {
                DensityUtil.hideSoftInput(activity);
                resultHandler.onResult(12, null);
            } else {
                resultHandler.onResult(2, null);
            }
            resetLoginState();
        }
    }

    void removeAccount(boolean forget, String accountName) {
        AccountManager accountManager = loginManager.getAccountManager();
        // Only a forgetting removal drops the name from savedAccounts; the merged list loses it in
        // every case.
        if (forget) {
            accountManager.savedAccounts.remove(accountName);
        }
        AccountManager.removeAccount(accountManager.mergedAccounts, accountName);
        // The account store is saved only when the name was actually removed from the local list.
        if (AccountManager.removeAccount(accountManager.localAccounts, accountName)) {
            accountManager.save();
            Logger2.log(CATEGORY, "Plug.UserManager", "delete username = " + accountName);
        }
        AccountManager.dumpAccounts("\u672c\u5730\u5217\u8868(\u6700\u8fd1\u5728\u540e)", accountManager.localAccounts);
        AccountManager.dumpAccounts("\u5408\u5e76\u5217\u8868(\u6700\u8fd1\u5728\u540e)", accountManager.mergedAccounts);
        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so removeAccount may be called from any thread.
        activity.runOnUiThread(new AccountRemovedTask(this, accountName));
    }

    void updateDropDown(final boolean show) {
        // Does nothing before initLayout has created the adapter.
        if(accountAdapter==null) return;
        // With no accounts, the arrow is removed and the list hidden whatever was asked, and
        // dropDownShown keeps its old value.
        if(accountAdapter.getCount() == 0) {
            dropDownView.setVisibility(GONE);
            showDropDown(false);
            return;
        }

        dropDownView.setVisibility(VISIBLE);
        dropDownShown = show;
        showDropDown(show);
        if (show) {
            // The height is recomputed only when showing, from the current adapter count.
            adjustDropDownHeight(activity, accountAdapter.getCount());
        }
        if (show) {
            // Swaps the arrow's two-state background pair to match the open or closed list.
            applyBackgrounds(dropDownView, 1073741842, 1073741844);
        } else {
            applyBackgrounds(dropDownView, 1073741841, 1073741843);
        }
    }

    /**
     * Checks whether the text contains characters that are not allowed in an account name.
     */
    static boolean containsIllegalChars(String text) {
        // Returns true at the first character from the set = % < > ' " & ^. For example "a=b"
        // gives true and "abc" gives false. An empty string gives false, and a null argument
        // throws NullPointerException.
        boolean found = false;
        for (char c : text.toCharArray()) {
            if (c == '=' || c == '%' || c == '<' || c == '>' || c == '\'' || c == '"' || c == '&' || c == '^') {
                found = true;
                break;
            }
        }
        return found;
    }

    private boolean handleLoginResult(JSONObject jsonData) {
        Logger2.log(CATEGORY, TAG, "return data = "
                + (jsonData != null ? "errno=" + jsonData.optInt("errno", -1) : "null"));
        // Any exception in the block below, including one thrown after success handling has begun,
        // leaves the result false.
        boolean loginSuc = false;
        try {
            if (jsonData != null) {
                // errno is the numeric code, while errMsg below holds the server's text.
                int errno = jsonData.optInt("errno", -1);
                // A missing errno counts as -1. Every non-zero value is kept in errorCode for
                // later messages. A non-manual login then also starts RetryLoginTask on a new
                // thread.
                if(errno != 0) {
                    errorCode = String.valueOf(errno);
                    if (!loginManager.isManualLogin()) {
                        new Thread(new RetryLoginTask(this)).start();
                    }
                }
                // With the null default, errMsg is null when the response has no errmsg field. The
                // later empty checks then fall back to built-in messages.
                String errMsg = jsonData.optString("errmsg", null);
                if (errno == 0) {
                    // On success the account name comes from loginManager, not from the field,
                    // while the password is the raw text in the password field. pwdEdited tells
                    // onLoginSuccess whether that text was typed.
                    String username = loginManager.getAccountName();
                    String password = pwdInput.getText().toString();
                    loginManager.onLoginSuccess(jsonData, username, password, pwdEdited);

                    // The drop-down data is rebuilt so the account just used appears in the list.
                    loadAccountList();

                    loginSuc = true;
                    if("SOCIAL_PAY".equalsIgnoreCase("pay"))
                        ((ExtendedLoginHandler) resultHandler).onPayLogin(activity, jsonData.toString());
                    else {
                        // The activity must implement ActivityControlListener. A
                        // ClassCastException here is caught below and turns the result into false.
                        ActivityControlListener listener = (ActivityControlListener) activity;
                        Logger2.log(CATEGORY, TAG, "setFinish");
                        listener.onPathResult(jsonData.toString());
                        activity.finish();
                    }
                } else if (errno == 5006) {
                    // Each of the following error numbers maps to one fixed message id.
                    showErrorMessage(StringIds.pay_login_name_can_not_be_empty);
                } else if(errno == 5007) {
                    // A wrong-password result records the account text, and records the time only
                    // when that text is not empty.
                    lastErrorAccount = getAccountText();
                    if (!TextUtils.isEmpty(lastErrorAccount)) {
                        lastErrorTime = System.currentTimeMillis();
                    }

                    // show error message for wrong password
                    showErrorMessage(StringIds.pay_login_name_or_pwd_error);
                } else if (errno == 5008) {
                    showErrorMessage(StringIds.pay_login_account_invalid);
                } else if (errno == 5009) {
                    showErrorMessage(StringIds.pay_login_name_or_pwd_error);
                } else if (errno == 5010) {
                    // show security code input
                    showErrorMessage(StringIds.pay_security_code_hint_tip);
                    // Shows the security-code row, starts a SecurityCodeDialog wired to
                    // securityCodeListener, and chains the keyboard actions through to the code
                    // field.
                    securityCodeMainLayout.setVisibility(View.VISIBLE);
                    new SecurityCodeDialog(activity, loginIntent).setListener(securityCodeListener);
                    setImeOptionsFor(true);
                } else if (errno == 5011) {
                    // reload the security code
                    showErrorMessage(StringIds.pay_security_code_error);
                    // A wrong code requests a new code dialog but leaves the row and keyboard
                    // actions as they are.
                    new SecurityCodeDialog(activity, loginIntent).setListener(securityCodeListener);
                } else if (errno == 5012) {
                    showErrorMessage(StringIds.pay_login_fail);
                } else if (errno == 5025) {
                    showErrorMessage(StringIds.pay_login_too_times);
                } else if (errno == 5099) {
                    showErrorMessage(StringIds.pay_login_fail);
                } else if (errno == 99101) {
                    showErrorMessage(StringIds.pay_login_fail);
                } else if (errno == 99102) {
                    showErrorMessage(StringIds.pay_login_fail);
                } else if (errno == 4010206) {
                    showErrorMessage(StringIds.pay_login_name_or_pwd_error);
                } else if (errno == 4010207) {
                    showErrorMessage(StringIds.pay_login_expiry);
                } else if (errno == 1020400) {
                    // For this error the server's own text is preferred, with a built-in message
                    // as the fallback.
                    if (!TextUtils.isEmpty(errMsg)) {
                        showInputError(errMsg);
                    } else {
                        showErrorMessage(StringIds.serverret_autch_wronge_toomuch_times);
                    }
                } else if (errno == -1) {
                    // For -1, a ready login task shows a network toast instead of the inline error
                    // tip.
                    if(loginManager.isLoginTaskReady()) {
                        Toaster.show(activity, StringResolver.get(StringIds.network_not_connected), Toast.LENGTH_SHORT);
                    }else {
                        showErrorMessage(StringIds.pay_login_fail);
                    }

                } else {
                    // login type 3 has its own error messages
                    if(loginManager.getLoginType() == 3){
                        // For login type 3 only, these numbers replace the server text with local
                        // messages; 105000 and 105001 share one. For example, errno 222 shows the
                        // serverret_account_invalid string even if the server sent its own text.
                        switch (errno){
                            case 222:
                                errMsg = StringResolver.get(StringIds.serverret_account_invalid);
                                break;
                            case 221:
                                errMsg = StringResolver.get(StringIds.serverret_account_disabled);
                                break;
                            case 1030:
                                errMsg = StringResolver.get(StringIds.serverret_phonenum_empty);
                                break;
                            case 1034:
                                errMsg = StringResolver.get(StringIds.serverret_phone_length);
                                break;
                            case 105000:
                            case 105001:
                                errMsg = StringResolver.get(StringIds.serverret_login_failed);
                                break;
                            default:
                                break;
                        }
                    }
                    // Unmapped numbers show the server text, or the name-or-password message when
                    // there is none.
                    if (TextUtils.isEmpty(errMsg)) {
                        showErrorMessage(StringIds.pay_login_name_or_pwd_error);
                    } else {
                        showInputError(errMsg);
                    }
                }
            } else {
                // A null response shows the generic failure message and returns false.
                showErrorMessage(StringIds.pay_login_fail);
            }
        } catch (Exception e) {
            // Logged and swallowed; the caller only sees false.
            Logger2.log(TAG, "set res error!", e);
            loginSuc = false;
        }
        return loginSuc;
    }

    private void showInputError(String msg) {
        // Consumes the one-shot flag, so only this message is skipped.
        if (suppressError) {
            suppressError = false;
        } else {
            inputErrorTip.setVisibility(View.VISIBLE);
            // 有错误码时，显示错误码
            if (!TextUtils.isEmpty(errorCode)) {
                msg += String.format(StringResolver.get(StringIds.login_errcode_tip_fmt), errorCode);
            }
            inputErrorTip.setText(msg);
        }
    }

    /**
     * fill the text fields for the account
     *
     * @param accountName text to fill for the account
     * @param password    password for the account
     */
    final void fillStoredAccount(String accountName, String password) {
        // Returns quietly before initLayout has created the inputs. After that, both arguments
        // must be non-null, because length() is called on the name and may be called on the
        // password.
        if (accountInput == null || pwdInput == null)
            return;

        Logger2.log(CATEGORY, TAG, "setUserNameTextAndPwdTextByStorePwd=" + accountName + "|***");
        accountInput.setText(accountName);
        // Puts the cursor at the end of the filled name.
        accountInput.setSelection(accountName.length());

        // Three cases. "none" marks the password as not stored and leaves the field alone. "auto"
        // or any value shorter than 32 characters keeps pwdStored true without filling the field.
        // Longer values are treated as stored passwords.
        if ("none".equals(password)) {
            pwdStored = false;
            LoginParams.report("2");
        } else if ("auto".equals(password) || password.length() < 32) {
            pwdStored = true;
            LoginParams.report("5");
        } else {
            // only the first ten characters of the stored password are shown
            pwdStored = true;
            // Shows the first 10 characters of a stored value of 32 or more characters. Clearing
            // pwdEdited makes getPassword fetch the stored password rather than hash this partial
            // text.
            pwdInput.setText(password.substring(0, 10));
            pwdInput.setSelection(password.length() < 10 ? password.length() : 10);
            pwdEdited = false;
            LoginParams.report("3");
        }

        // Narrows the drop-down list to entries matching the filled name, and records that name in
        // loginManager.
        filterAccounts(accountName);

        loginManager.setAccountName(accountName);

    }

    private void showDropDown(final boolean y) {
        if (y) {
            // hpad is 8dp. The list is inputContainer's width minus 16dp, and its top margin is
            // 8dp below the arrow's top in window coordinates. With 8dp = 16px, a 600px container
            // and the arrow at y = 300, the list is 568px wide with a 316px top margin.
            int hpad = DensityUtil.dpToPx(activity, 8.0F);
            int width = inputContainer.getWidth() - hpad * 2;

            LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);

            int lpos[] = new int[2];
            dropDownView.getLocationInWindow(lpos);
            params.topMargin = hpad + lpos[1];

            params.leftMargin = hpad * 2;
            params.rightMargin = hpad * 2;
            // CENTER_HORIZONTAL centres the list in mainLayoutParent, on top of the 32px side
            // margins.
            params.addRule(CENTER_HORIZONTAL);

            dropDownListLayout.setLayoutParams(params);

            dropDownListLayout.setVisibility(View.VISIBLE);

        } else {
            // Hiding only changes visibility; the last computed layout params stay in place.
            dropDownListLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 根据输入框内容过滤
     */
    private void filterAccounts(String key) {
        // The filter is delegated to the adapter; clearAccountFilter passes null here.
        accountAdapter.filter(key);
    }

    public void doLogin(final boolean auto) {
        // Hides the keyboard first, and marks the login as manual whenever auto is false.
        DensityUtil.hideSoftInput(activity);

        loginManager.setManualLogin(!auto);

        // Grouped as (!auto && pwdStored) || showAutoLoginProgress. A manual login with a stored
        // password, or any login that asked for auto progress, reports code 4 and report "5".
        // Every other case shows the loading controller. For example, auto true with the progress
        // flag off shows the spinner.
        if (!auto && pwdStored || showAutoLoginProgress) {
            resultHandler.onResult(4, null);
            LoginParams.report("5");
        } else {
            loadingController.show(StringResolver.get(StringIds.login_ongoing));
        }

        // An automatic login that has not yet chosen a type uses type 2.
        if (auto && loginManager.getLoginType() == 0) {
            loginManager.setLoginType(2);
        }
        loginManager.setAccountName(getAccountText());
        // The value from getPassword goes to setAccountId: an MD5 hash of the typed text, or the
        // stored password for this account.
        loginManager.setAccountId(getPassword());
        // Build LoginRequest to requestLogin.
        LoginParams params = loginManager.buildLoginParams(pwdStored, verifyCode, getSecurityCode());

        // The previous listener is flagged as canceled before a new one replaces it, so only the
        // newest request's listener is unflagged.
        if (loginCallback != null) {
            loginCallback.canceled = true;
        }
        loginCallback = new LoginResultListener(this);

        // With a stored password, signing follows the built parameters; otherwise it is always
        // requested.
        boolean sign = (pwdStored) ? params.isSecurityRequired() : true;

        loginManager.login(loginCallback, params, sign);
    }

    private boolean handleAutoLoginParams(final Map params) {
        // Returns false for null parameters, so show() then treats the display as manual.
        if (params == null) {
            return false;
        }

        String phoneLogin = (String) params.get("is_local_phone_account");
        // Both flags are turned on only by the exact string "true" and are never turned off here.
        if (!TextUtils.isEmpty(phoneLogin) && phoneLogin.equals("true")) {
            loginManager.enableQtSaving();
        }

        String show_login_progress = (String) params.get("show_auto_login_progress");
        if (!TextUtils.isEmpty(show_login_progress) && show_login_progress.equals("true")) {
            showAutoLoginProgress = true;
        }

        // login_name wins over token_login_account when both are present. Values are cast to
        // String, so other value types throw ClassCastException.
        if (params.containsKey("login_name")) {
            String account = (String) params.get("login_name");
            String pwd = (String) params.get("login_pwd");
            String loginType = (String) params.get("login_type");
            // fillAccount sets pwdEdited, so doLogin hashes the given password text.
            fillAccount(account, pwd);
            loginManager.setAccountName(account);
            LoginParams.report(loginType);

            doLogin(true);
            return true;
        } else if (params.containsKey("token_login_account")) {
            // A token login fills the name with an empty password, stores account, token and new
            // password in a TokenParam, and forces login type 3. That type enables the type-3
            // error mapping in handleLoginResult.
            String account = (String) params.get("token_login_account");
            String token = (String) params.get("token_login_token");
            String pwd = (String) params.get("token_login_new_password");
            String loginType = (String) params.get("login_type");
            fillAccount(account, "");
            loginManager.setTokenParam(new TokenParam(account, token, pwd));
            loginManager.setLoginType(3);
            loginManager.setAccountName(account);
            LoginParams.report(loginType);

            doLogin(true);
            return true;
        }

        // Returns true only when one of the two branches started doLogin.
        return false;
    }

    final void setImeOptionsFor(boolean visible) {
        // true means the security-code row is visible: account leads to password, password to
        // code, and the code field finishes. false makes the password field finish and leaves the
        // code field's action untouched.
        if (visible) {
            accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            pwdInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            securityCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            pwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    void onAccountFocusChanged(boolean hasFocus) {
        // Gaining focus first shows the name clear icon and hides the password one. An empty field
        // then hides the name icon again. Padding is 68dp with stored accounts and 33dp without.
        if (hasFocus) {
            setClearIconVisible(false);
            if (loginManager.getAccountManager().hasAccounts()) {
                accountInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 68.0F), 0);
            } else {
                accountInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 33.0F), 0);
            }
            if (TextUtils.isEmpty(accountInput.getText().toString())) {
                clearNameView.setVisibility(View.GONE);
            }
        } else {
            // Losing focus hides both clear icons and narrows the right padding to 48dp or 18dp,
            // depending on whether accounts exist.
            hideClearIcons();
            if (loginManager.getAccountManager().hasAccounts()) {
                accountInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 48.0F), 0);
            } else {
                accountInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 18.0F), 0);
            }
        }
    }

    final void setClearIconVisible(boolean visible) {
        // true shows only the password clear icon and false shows only the name clear icon; the
        // two are never shown together by this method.
        if (visible) {
            clearNameView.setVisibility(View.GONE);
            clearPwdView.setVisibility(View.VISIBLE);
        } else {
            clearNameView.setVisibility(View.VISIBLE);
            clearPwdView.setVisibility(View.GONE);
        }
    }

    void onPasswordFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // The password clear icon is visible only while the field has focus and holds text.
            setClearIconVisible(true);
            pwdInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 33.0F), 0);
            if (TextUtils.isEmpty(pwdInput.getText().toString())) {
                clearPwdView.setVisibility(View.GONE);
            } else {
                clearPwdView.setVisibility(View.VISIBLE);
            }
        } else {
            hideClearIcons();
            pwdInput.setPadding(DensityUtil.dpToPx(activity, 10.0F), 0, DensityUtil.dpToPx(activity, 18.0F), 0);
        }
    }

    final boolean isLoginFunction() {
        // A missing function_code extra reads as -1, which never matches 258.
        return loginIntent.getIntExtra("function_code", -1) == 258;
    }

    final String getPassword() {
        String pass;
        // Typed passwords are hashed with Md5Utils.md5. Otherwise the account manager returns the
        // stored value for the current account text, matching what fillStoredAccount showed.
        if (pwdEdited)
            pass = Md5Utils.md5(pwdInput.getText().toString());
        else {
            String username = getAccountText();
            pass = loginManager.getAccountManager().getPasswordFor(username);
        }
        return pass;
    }

    final String getSecurityCode() {
        // The field's length filter limits this to 4 characters.
        return securityCodeInput.getText().toString();
    }

    final void loadAccountList() {
        String[] accounts = null;
        AccountManager accountManager = loginManager.getAccountManager();
        // Copies merged account names newest-last into an array newest-first, skipping null
        // entries. For [a, null, b] the adapter receives [b, a].
        int accountCount = accountManager.mergedAccounts.size();
        if (accountCount > 0) {
            List<String> accountContainer = new ArrayList<String>();
            for (int i = accountCount - 1; i >= 0; --i) {
                AccountEntry account = accountManager.mergedAccounts.get(i);
                if (account != null)
                    accountContainer.add(account.accountName);
            }

            if ((accountCount = accountContainer.size()) > 0) {
                accounts = new String[accountCount];

                for (int i = 0; i < accountCount; i++) {
                    accounts[i] = accountContainer.get(i);
                }
            }
        }
        // With no names, the adapter keeps its previous data. Otherwise it also gets the last
        // account's name, presumably for highlighting or selection inside the adapter.
        if (accounts != null) {
            AccountEntry lastAccount = loginManager.getAccountManager().getLastAccount();
            String lastAccountName = lastAccount.accountName;
            Logger2.log(CATEGORY, TAG, "initDropDownListData = " + lastAccountName);
            accountAdapter.setData(accounts, lastAccountName);
        }
    }

    final void hideClearIcons() {
        clearNameView.setVisibility(View.GONE);
        clearPwdView.setVisibility(View.GONE);
    }

    private void showQuickRegisterMode() {
        // Quick-register mode relabels the register button and swaps the tip row for the
        // right-aligned forget-password row.
        registerButton.setText(StringResolver.get(StringIds.reg_quick_register));
        tipText.setVisibility(View.INVISIBLE);
        tipIcon.setVisibility(View.INVISIBLE);
        tipRow.setVisibility(View.GONE);
        forgetPwdRow.setVisibility(View.VISIBLE);
    }

    final void resetLoginState() {
        // Clears the auto-progress and error-suppression flags and resets the login logic. show()
        // also resets the login logic directly just before calling this.
        Logger2.log(CATEGORY, TAG, "resetLoginParams Entry!");
        showAutoLoginProgress = false;
        suppressError = false;
        loginManager.resetLoginState();
    }

    void hideInputError() {
        // INVISIBLE keeps the tip's space, so the input rows stay where they are.
        inputErrorTip.setVisibility(View.INVISIBLE);
    }

    boolean isSecurityCodeVisible() {
        // True only while the row is VISIBLE, so both INVISIBLE and GONE count as hidden.
        return securityCodeMainLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides this view and dismisses the loading controller if one was set.
     */
    @Override
    public final void hide() {
        setVisibility(View.GONE);
        if (loadingController != null)
            loadingController.dismiss();
    }

    public void fillAccount(String accountName, String password) {
        // Returns quietly before the inputs exist. Marks the password as typed, so getPassword
        // hashes the given text.
        if (accountInput == null || pwdInput == null) {
            return;
        }
        accountInput.setText(accountName);
        pwdInput.setText(password);
        pwdEdited = true;
    }

    public final void updateAccountList(LinkedList<String> accounts) {
        // The account manager is rebuilt from the given names, then the refresh task is posted to
        // the UI thread, so callers may be on any thread.
        loginManager.createAccountManager(accounts);
        activity.runOnUiThread(new RefreshAccountTask(this));
    }

    public final void show(Map params) {
        Logger2.log(CATEGORY, TAG, "show Entry!");
        // Any login started before this show is flagged as canceled, and the state is reset before
        // the form is displayed.
        if (loginCallback != null) {
            loginCallback.canceled = true;
        }

        loginManager.resetLoginState();
        resetLoginState();
        // Focus goes to the input chosen by focusEditorIndex; any other value leaves focus
        // unchanged.
        if (focusEditorIndex == FOCUS_USER_NAME_INDEX)
            accountInput.requestFocus();
        else if (focusEditorIndex == FOCUS_PASSWORD_INDEX)
            pwdInput.requestFocus();
        else if (focusEditorIndex == FOCUS_SV_CODE_INDEX)
            securityCodeInput.requestFocus();
        setVisibility(View.VISIBLE);
        if (params != null) {
            if (params.containsKey("show_error_msg")) {
                String message = (String) params.get("show_error_msg");
                if (!TextUtils.isEmpty(message)) {
                    // errorCode is cleared first so an older code is not appended to this message.
                    // show_error_code then supplies a new one if present.
                    errorCode = "";// 默认为空
                    if (params.containsKey("show_error_code")) {
                        errorCode = (String) params.get("show_error_code");
                    }
                    showInputError(message);
                }
            }
            boolean showOneKeyReg = true;
            if (params.containsKey("show_one_key_reg")) {
                // Only the exact string "false" turns on quick-register mode. A missing key keeps
                // the normal layout, and a null or non-String value throws.
                showOneKeyReg = ((String) params.get("show_one_key_reg")).equals("false") ? false : true;
                if (!showOneKeyReg) {
                    showQuickRegisterMode();
                }
            }
        }
        // Runs after the error and layout options, so any auto login it starts sees them. A
        // non-null params map without login keys still returns false.
        boolean autoLogin = handleAutoLoginParams(params);

        // Devices without SMS registration support always get quick-register mode, whatever the
        // parameters say.
        if (!DensityUtil.supportsSmsRegister(activity)) {
            showQuickRegisterMode();
        }

        // The manual-login statistics event is sent only when no automatic login was started.
        if (!autoLogin) {
            // 非自动登录时返回Statistics
            Statistics.onEvent("360sdk_login_manual_login_ui_show", (Map) null);
        }
    }

    /**
     * Makes the view visible without show()'s reset, focus and parameter handling.
     */
    @Override
    public final void showView() {
        setVisibility(View.VISIBLE);
    }

    /**
     * Handles the one-key registration reply, a JSON string under the key "result". getInt and
     * getString throw JSONException for missing fields; that exception is logged and the reply
     * dropped.
     */
    @Override
    public final void onResult(Map resultMap) {
        Logger2.log(CATEGORY, "check", "result received");
        try {
            final JSONObject res = new JSONObject((String) resultMap.get("result"));
            int status = res.getInt("errno");
            switch (status) {
                case 0:
                case 1037: {
                    // Both 0 and 1037 continue into a token login for the returned mobile number
                    // with login type "4" and the local phone flag. Only 0 triggers the upload.
                    if (status == 0)
                        NetUtil.upload(res.toString(), "up_line_sms");

                    String tmptoken = res.getString("tmptoken");
                    String mobile = res.getString("mobile");
                    DensityUtil.hideSoftInput(activity);
                    Map params = new HashMap();
                    params.put("token_login_account", mobile);
                    params.put("token_login_token", tmptoken);
                    params.put("login_type", "4");
                    params.put("is_local_phone_account", "true");
                    handleAutoLoginParams(params);
                }
                break;
                // 9997 asks the callback, with code 7, for the no-SIM dialog.
                case 9997: {
                    Map sdkMap = new HashMap();
                    sdkMap.put("dlgtype", "nosim");
                    resultHandler.onResult(7, sdkMap);
                }
                break;
                // Any other number asks for the no-phone-number dialog and sends a failure
                // statistics event with the number and the server message.
                default: {
                    Map sdkMap = new HashMap();
                    sdkMap.put("dlgtype", "nophonenum");
                    resultHandler.onResult(7, sdkMap);
                    HashMap report = new HashMap();
                    String log = "";
                    try {
                        log = res.optString("errmsg", "");
                    } catch (Exception e) {
                    }
                    report.put("login_error_no", "" + status);
                    report.put("login_error_msg", log);
                    report.put("login_account_type", "phone");
                    report.put("login_is_auto", "false");
                    Statistics.onEvent("360sdk_login_failed", report);
                }
                break;
            }
        } catch (JSONException e) {
            Logger2.log(TAG, "onRes error!", e);
        }
    }

    public final void onScrolled() {
        Logger2.log(CATEGORY, TAG, "onScrolled");
        // Scrolling closes the drop-down list.
        updateDropDown(false);
    }

    public final void markActivity() {
        // Records the time and restarts the login logic's worker with userListListener.
        lastActionTime = System.currentTimeMillis();
        loginManager.startWorker(userListListener);
    }

    public final boolean isManualLoginActive() {
        // False when no loading controller has been set.
        return loadingController != null ? loadingController.isShowing() : false;
    }

    /**
     * Returns the raw field text, with no trimming.
     */
    public final String getAccountText() {
        return accountInput.getText().toString();
    }

    public final void registerBySms() {
        // Returns early, with whatever tip checkNetworkWithTip shows, when there is no network.
        if (false == DensityUtil.checkNetworkWithTip(activity,
                StringResolver.get(StringIds.network_not_connected))) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Any SIM state other than ready sends the callback code 7 with the no-SIM dialog type and
        // stops.
        if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            Map sdkMap = new HashMap();
            sdkMap.put("dlgtype", "nosim");
            resultHandler.onResult(7, sdkMap);
            return;
        }

        DensityUtil.hideSoftInput(activity);

        // The progress message is shown before the registering check, so a repeated tap shows it
        // again but sends no second request.
        loadingController.show(StringResolver.get(StringIds.reg_account_process));
        if (registering) {
            Logger2.log(CATEGORY, TAG, "registerBySms already clicked once!");
            return;
        }

        // Stays true until resetRegistering runs.
        registering = true;

        System.currentTimeMillis();

        RegisterCallbackImpl callback = new RegisterCallbackImpl(this);
        // The request reports back through RegisterCallbackImpl.
        new OneKeyRegRequest().send(activity, loginIntent, callback);
    }

    public final void refreshRememberCheckBox() {
        // Re-reads the remember preference once initLayout has created the checkbox.
        if (rememberCheckBox != null)
            rememberCheckBox.setChecked(PluginSettings.isRemembered(activity));
    }

    /**
     * Every layout pass closes the drop-down list, since its position depends on the arrow's place
     * in the window.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger2.log(CATEGORY, TAG, "onLayout");
        updateDropDown(false);
    }

    /**
     * Category and tag passed to Logger2 throughout this view.
     */
    private static final String CATEGORY = "LoginModule.";
    private static final String TAG = "LoginInputDialog";

}
