/*
 * Builds the first step of password recovery: a fixed-width panel where the user types an account,
 * sees a live hint about whether it looks like a registrable name, and submits it for checking.
 * The constructor stacks a title, hint row, input row, submit button and help row inside an inner
 * RelativeLayout, chaining them with BELOW rules on RegWaitViewId ordinals, and attaches helper
 * listeners to the input and buttons. Those listeners call back into the package-level static
 * helpers, chiefly checkAccount, which validates locally and then shows an inline error tip or
 * starts CheckAccountTask behind loginProgress. hide and showWithAccount reset the shared error
 * tip, progress dialog and field state between uses.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.stat.Statistics;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.widget.ActionButton;
import com.qihoo.gamecenter.sdk.common.widget.CodeEditText;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Dimens;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Fields without an access modifier are package-private, so the listener classes in this package
 * read and change them directly; EditorActionListener, for instance, reads submitButton and
 * usernameInput.
 */
public class FindPasswordView extends RelativeLayout implements DialogView {
	
	Activity activity;
	String loginTag;
	Intent intent;
	ActionCallback callback;
	
    /**
     * Set through setManualLoginProgress and must be set before checkAccount reaches its
     * verification step, which calls show on it without a null check; hide checks for null before
     * dismissing.
     */
    LoadingController loginProgress;
	/**
	 * Reset to an empty string at the start of every checkAccount run that gets past the network
	 * check.
	 */
	String lastErrorText;
	/**
	 * Holds the last hasContent value that updateUsernameHint acted on. The hint is rebuilt only
	 * when a new value differs from this one or when a check is forced.
	 */
	private boolean registerChecked = false;
	
	private ThemeHelper drawableFactory;
	private RelativeLayout container;
	/**
	 * Outer container of the inline error tip, or null when no tip exists. showErrorTip creates it
	 * lazily and removeErrorTip detaches it and resets it to null.
	 */
	private View errorView;
	
	/**
	 * Used only to fill in the too-short message. The length checks themselves compare against the
	 * literal 2.
	 */
	static int minNameLength = 2;
	
    TextView checkTipView;
    CodeEditText usernameInput;
    ImageView backButton;
    TextView serviceTipView;
    ActionButton submitButton;
    
    boolean accountValid;
    
    /**
     * 构造方法
     */
	public FindPasswordView(final Activity _activity, String _loginTag, Intent _intent, ActionCallback _callback) {
		super(_activity);
		this.activity = _activity;
		this.loginTag = _loginTag;
		this.intent = _intent;
		this.callback = _callback;
		
		this.drawableFactory = ThemeHelper.getInstance(activity);
		// 设置背景图
        this.setBackgroundDrawable(ThemeHelper
                .getDrawable(-1073741797));
        
        // 设置主view
        int layoutWidth = DensityUtil.dip2px(activity, 320f);
        // Fixed 320dp width with wrap-content height. The gravity set next centers the children
        // inside this outer layout.
        this.setLayoutParams(new RelativeLayout.LayoutParams(layoutWidth,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);
        
        /** container */
        Activity context = activity;
        // The same 16dp margin on all four sides keeps the content rows away from the edges of the
        // outer background.
        int containerPadding = DensityUtil.dip2px(context, 16);
        RelativeLayout.LayoutParams containerLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        containerLp.leftMargin = containerPadding;
        containerLp.rightMargin = containerPadding;
        containerLp.topMargin = containerPadding;
        containerLp.bottomMargin = containerPadding;
        container = new RelativeLayout(context);
        container.setLayoutParams(containerLp);
        // Every content row goes into this inner container so their BELOW rules resolve against
        // each other. Only the back button is added to the outer layout.
        this.addView(container);
        
        /** tipTextView */
        RelativeLayout container = this.container;
        TextView tipView = new TextView(context);
        LayoutParams tipLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tipLp.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        tipLp.topMargin = DensityUtil.dip2px(context, 6);
        tipLp.bottomMargin = DensityUtil.dip2px(context, 18);
        tipView.setLayoutParams(tipLp);
        // The enum ordinal doubles as the view id. The next rows name these ids in their BELOW
        // rules, so the ordinals must stay distinct within the container.
        tipView.setId(RegWaitViewId.FIND_PWD_INPUT_TITLE_ID.ordinal());
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
        tipView.setTextColor(Color.parseColor("#FF7F16"));
        tipView.getPaint().setFakeBoldText(true);
        tipView.setText(StringResolver.get(StringIds.findpwd_dlg_title));
        container.addView(tipView);
        
        /** firstChoiceLayout */
        RelativeLayout container2 = this.container;
        RelativeLayout.LayoutParams firstChoiceLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The rows form a chain: title, then this hint row, then the input row, the submit row and
        // the help row, each placed BELOW the id of the one before it.
        firstChoiceLp.addRule(RelativeLayout.BELOW,
                RegWaitViewId.FIND_PWD_INPUT_TITLE_ID.ordinal());
        LinearLayout firstChoiceLayout = new LinearLayout(context);
        firstChoiceLayout.setLayoutParams(firstChoiceLp);
        firstChoiceLayout.setId(RegWaitViewId.FIND_PWD_INPUT_FIRST_CHOICE_TIP_ID
                .ordinal());
        firstChoiceLayout
                .setOrientation(LinearLayout.HORIZONTAL);
        firstChoiceLayout.setGravity(Gravity.TOP);

        // icon
        ImageView firstChoiceIcon = new ImageView(context);
        ThemeHelper.setDrawable(firstChoiceIcon, 1073741837);
        firstChoiceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams firstChoiceIconLp = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 9f),
                DensityUtil.dip2px(context, 9f));
        firstChoiceIconLp.rightMargin = DensityUtil.dip2px(context, 8f);
        firstChoiceIconLp.topMargin = DensityUtil.dip2px(context, 5f);
        firstChoiceIcon.setLayoutParams(firstChoiceIconLp);
        firstChoiceLayout.addView(firstChoiceIcon);

        checkTipView = new TextView(context);
        checkTipView.setGravity(Gravity.CENTER_VERTICAL);
        checkTipView.setTextColor(Color.BLACK);
        checkTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
        // Forces the empty-field hint. Passing hasContent false is what lets this call run before
        // usernameInput exists, because only the true branch reads the field, which is still null
        // here.
        updateUsernameHint(false, true);
        firstChoiceLayout.addView(checkTipView);
        container2.addView(firstChoiceLayout);
        
        /** phoneNumInputLayout */
        RelativeLayout container3 = this.container;
        RelativeLayout.LayoutParams phoneNumInputLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(context, 47));
        phoneNumInputLp.addRule(RelativeLayout.BELOW,
                RegWaitViewId.FIND_PWD_INPUT_FIRST_CHOICE_TIP_ID.ordinal());
        phoneNumInputLp.topMargin = DensityUtil.dip2px(context, 14);
        LinearLayout phoneNumInputLayout = new LinearLayout(context);
        phoneNumInputLayout.setLayoutParams(phoneNumInputLp);
        phoneNumInputLayout.setId(RegWaitViewId.FIND_PWD_INPUT_PHONENUMBER_INPUT_ID
                .ordinal());
        LinearLayout.LayoutParams phoneNumInputLp2 = new LinearLayout.LayoutParams(
                0,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneNumInputLp2.weight = 1.0f;
        LinearLayout.LayoutParams phoneNumInputLp3 = new LinearLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        phoneNumInputLayout
                .setOrientation(LinearLayout.HORIZONTAL);
        ThemeHelper
                .setDrawable(phoneNumInputLayout, -1073741801);
        phoneNumInputLayout.setPadding(DensityUtil.dip2px(
                context, 5f), 0, 0, 0);
        phoneNumInputLayout.setGravity(Gravity.CENTER_VERTICAL);
        TextView phoneNumInputTipView = new TextView(context);
        phoneNumInputTipView.setTextColor(Color.BLACK);
        phoneNumInputTipView.setText(StringResolver
                .get(StringIds.find_pwd_input_edit_txt));
        phoneNumInputTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
        phoneNumInputLayout.addView(phoneNumInputTipView,
                phoneNumInputLp3);
        
        usernameInput = new CodeEditText(context);
        usernameInput.setTextColor(Color.BLACK);
        usernameInput.setSingleLine(true);
        usernameInput.setHintTextColor(Color.LTGRAY);
        usernameInput
                .setHint(StringResolver
                        .get(StringIds.find_pwd_input_edit_hint));
        usernameInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
        usernameInput.setBackgroundColor(Color.TRANSPARENT);
        usernameInput.setInputType(InputType.TYPE_CLASS_TEXT);
        usernameInput.setPadding(DensityUtil.dip2px(activity, 10), 0, 0, 0);
        // Done, which EditorActionListener acts on.
        this.usernameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        usernameInput.prepareEditorAction();
        usernameInput.checkEditorAction();
        this.usernameInput.setOnEditorActionListener(new EditorActionListener(this));
        
        usernameInput.prepareFocusChange();
        usernameInput.checkFocusChange();
        // UsernameFocusListener receives both this view and the activity context.
        usernameInput.setOnFocusChangeListener(new UsernameFocusListener(this, context));
        phoneNumInputLayout.addView(usernameInput, phoneNumInputLp2);
        int clearButtonPadding = DensityUtil.dip2px(context, 8f);
        ImageView clearButton = new ImageView(context);
        ThemeHelper.setDrawable(clearButton, 1073741835);
        // The clear button starts hidden. Apart from the layout, its reference is handed only to
        // UsernameTextWatcher below.
        clearButton.setVisibility(View.GONE);
        clearButton.setOnClickListener(new UsernameClearClickListener(this));
        phoneNumInputLayout.addView(clearButton, new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 34f),
                DensityUtil.dip2px(context, 34f)));
        clearButton.setPadding(clearButtonPadding, clearButtonPadding, clearButtonPadding,
                clearButtonPadding);
        usernameInput.prepareTextChange();
        usernameInput.checkTextChange();
        
        // Registered after the initial hint was set up. Later edits, including the setText calls
        // in showWithAccount, go through this watcher.
        this.usernameInput.addTextChangedListener(new UsernameTextWatcher(this, clearButton));
        container3.addView(phoneNumInputLayout);
        
        /** submitButtonLayout */
        RelativeLayout container4 = this.container;
        RelativeLayout.LayoutParams submitBtnLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        submitBtnLp.addRule(RelativeLayout.BELOW,
                RegWaitViewId.FIND_PWD_INPUT_PHONENUMBER_INPUT_ID.ordinal());
        submitBtnLp.topMargin = DensityUtil.dip2px(context, 16);
        LinearLayout submitButtonLayout = new LinearLayout(context);
        submitButtonLayout.setLayoutParams(submitBtnLp);
        submitButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
        submitButtonLayout.setGravity(Gravity.CENTER);
        submitButtonLayout.setId(RegWaitViewId.FIND_PWD_INPUT_CHECK_PHONENUMBER_ID
                .ordinal());
        
        // EditorActionListener also checks isEnabled on this button before it lets the keyboard
        // action submit.
        submitButton = new ActionButton(context);
        submitButton.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this.activity, 47)));
        submitButton.setGravity(Gravity.CENTER);
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText(StringResolver.get(StringIds.find_pwd_input_btn_txt));
        submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeLarge);
        submitButton.prepareClick();
        submitButton.checkClick();
        // clickListener is a field initializer declared at the end of the class. Java runs field
        // initializers after super() and before the rest of the constructor body, so the field is
        // already non-null here.
        submitButton.setOnClickListener(clickListener);
        ThemeHelper.setSelector(submitButton, -1073741764,
                -1073741763,
                -1073741763);
        submitButtonLayout.addView(submitButton);
        container4.addView(submitButtonLayout);
        
        /** secondChoiceLayout */
        RelativeLayout container5 = this.container;
        RelativeLayout.LayoutParams secondChoiceLp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        secondChoiceLp.addRule(RelativeLayout.BELOW,
                RegWaitViewId.FIND_PWD_INPUT_CHECK_PHONENUMBER_ID.ordinal());
        secondChoiceLp.topMargin = DensityUtil.dip2px(context, 16);
        LinearLayout secondChoiceLayout = new LinearLayout(context);
        secondChoiceLayout.setLayoutParams(secondChoiceLp);
        secondChoiceLayout.setId(RegWaitViewId.FIND_PWD_INPUT_SECOND_CHOICE_ID
                .ordinal());
        secondChoiceLayout.setGravity(Gravity.TOP);
        secondChoiceLayout
                .setOrientation(LinearLayout.HORIZONTAL);
        
        // icon
        ImageView secondChoiceIcon = new ImageView(context);
        ThemeHelper.setDrawable(secondChoiceIcon, 1073741837);
        secondChoiceIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams secondChoiceIconLp = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(context, 9f),
                DensityUtil.dip2px(context, 9f));
        secondChoiceIconLp.rightMargin = DensityUtil.dip2px(context, 8f);
        secondChoiceIconLp.topMargin = DensityUtil.dip2px(context, 5f);
        secondChoiceIcon.setLayoutParams(secondChoiceIconLp);
        secondChoiceLayout.addView(secondChoiceIcon);
        
        serviceTipView = new TextView(context);
        serviceTipView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        serviceTipView.setGravity(Gravity.CENTER_VERTICAL);
        serviceTipView.setTextColor(Color.BLACK);
        serviceTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
        
        SpannableString tip2 = new SpannableString(StringResolver
                .get(StringIds.find_pwd_input_tip2));
        
        // The four numeric arguments are constants, so they stay the same whatever text the string
        // resource resolves to.
        DensityUtil.setSpanText(serviceTipView, tip2,
                new TipLinkSpan(this), 9, 13, 8, 14);
        
        secondChoiceLayout.addView(serviceTipView);
        secondChoiceLayout.setPadding(0, 0, 0,
                DensityUtil.dip2px(context, 10));
        container5.addView(secondChoiceLayout);
        
        /** backImageView */
        int backBtnSize = DensityUtil.dip2px(context, 34);
        RelativeLayout.LayoutParams backBtnLp = new RelativeLayout.LayoutParams(
                backBtnSize, backBtnSize);
        backBtnLp.addRule(ALIGN_LEFT,
                -1);
        backBtnLp.leftMargin = DensityUtil.dip2px(context, 12);
        backBtnLp.topMargin = DensityUtil.dip2px(context, 14);
        backButton = new ImageView(context);
        backButton.setLayoutParams(backBtnLp);
        // The back button gets the same FindPasswordClickListener instance as the submit button.
        backButton.setOnClickListener(clickListener);
        int backButtonPadding = DensityUtil.dip2px(context, 4.0F);
        backButton.setPadding(backButtonPadding, backButtonPadding, backButtonPadding, backButtonPadding);
        backButton.setScaleType(ImageView.ScaleType.FIT_XY);
        ThemeHelper.setSelector(backButton, 1073741877,
                1073741878,
                1073741878);
        // Added to the outer layout rather than the container. It is therefore positioned by its
        // own 12dp and 14dp margins instead of taking part in the row chain.
        this.addView(backButton);
	}

	/**
	 * 服务器错误码转换为提示语，未知错误码返回传入的提示语
	 */
	static String getErrorMessage(int errorCode, String message) {
		// Seven known server codes are replaced by localized text, and any other code returns the
		// caller's message unchanged. For example, 1036 yields the account-not-exist text, while
		// 9999 returns message exactly as passed, null included.
		switch (errorCode) {
			case 1030:
				message = StringResolver.get(StringIds.serverret_account_empty);
				break;
			case 1034:
				message = StringResolver.get(StringIds.serverret_account_length);
				break;
			case 1036:
				message = StringResolver.get(StringIds.serverret_account_not_exist);
				break;
			case 1090:
				message = StringResolver.get(StringIds.serverret_pwd_set_toomuch_times);
				break;
			case 1350:
				message = StringResolver.get(StringIds.serverret_smscode_empty);
				break;
			case 1351:
				message = StringResolver.get(StringIds.serverret_smscode_wrong);
				break;
			case 1353:
				message = StringResolver.get(StringIds.serverret_smscode_wrong_toomuch_times);
				break;
			default:
				break;
		}
		return message;
	}

	/**
	 * 跳转到注册界面
	 */
	static void startRegister(FindPasswordView view, String registerName) {
		// Closes this flow through the callback first, then relaunches the current activity class
		// for a result with request code 102.
		view.callback.close();
		Intent registerIntent = new Intent(view.activity, view.activity.getClass());
		// Copies every extra of the launching intent, then adds or overrides the
		// registration-specific keys below.
		registerIntent.putExtras(view.intent.getExtras());
		registerIntent.putExtra("function_code", 259);
		registerIntent.putExtra("register_name", registerName);
		registerIntent.putExtra("callback_id", 0);
		int bindTarget = view.intent.getIntExtra("bind_target", -1);
		Logger2.log("LoginModule.", "FindPasswordInputDlg", "bindTarget=" + bindTarget);
		// Put explicitly so the new intent always carries bind_target. The value is -1 when the
		// original intent had none.
		registerIntent.putExtra("bind_target", bindTarget);
		view.activity.startActivityForResult(registerIntent, 102);
		Statistics.onEvent("360sdk_login_reg_ui_show", (Map) null);
	}

	/**
	 * Passes forceCheck false, so the hint changes only when the field flips between empty and
	 * non-empty.
	 */
	static void refreshUsernameHint(FindPasswordView view, boolean hasContent) {
		view.updateUsernameHint(hasContent, false);
	}
	
	private void showErrorTip(final String errorTip) {
		// Reuses the existing tip by looking up its TextView through id 10001, which is assigned
		// when the tip is first built below.
		if (errorView != null) { 
			((TextView)errorView.findViewById(10001)).setText(errorTip);
        } else {
        	// 重新创建提示View
        	Activity context = activity;
        	
        	RelativeLayout errContainer = new RelativeLayout(context);
        	LayoutParams errLp = new LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        	// Anchored above the input row. The -14dp bottom margin offsets that row's 14dp top
        	// margin, so the tip's lower edge rests against the row itself, inside the gap.
        	errLp.addRule(RelativeLayout.ABOVE, RegWaitViewId.FIND_PWD_INPUT_PHONENUMBER_INPUT_ID.ordinal());
        	errLp.bottomMargin = DensityUtil.dip2px(context, -14.0F);
        	container.addView(errContainer, errLp);
        	
        	TextView errTipView = new TextView(context);
        	errTipView.setId(10001);
            errTipView.setText(errorTip);
            errTipView.setTextColor(Color.parseColor("#e46052"));
            ThemeHelper.setDrawable(errTipView, -1073741766);
            errTipView.setPadding(4, 0, 4, 0);
            errTipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeSmall);
            errContainer.addView(errTipView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            
            // The tip starts invisible. ErrorTipShowTask is posted to the view's message queue, so
            // it runs after the current event finishes rather than during this call.
            errTipView.setVisibility(View.INVISIBLE);
            errTipView.post(new ErrorTipShowTask(this, errTipView));
            // Storing the container rather than the TextView lets removeErrorTip detach the whole
            // tip in a single removeView call.
            errorView = errContainer;
        }
	}

	/**
     * 刷新提示语
     */
    void updateUsernameHint(boolean hasContent, boolean forceCheck) {
    	// forceCheck bypasses the cached state. Otherwise nothing happens while the field stays
    	// non-empty, so validity is judged only at the moment content first appears, not on each
    	// later keystroke.
    	if (forceCheck || registerChecked != hasContent) {
            registerChecked = hasContent;
            if (hasContent) {
            	
                // 检查用户名
                String username = usernameInput.getText().toString();
                Logger2.log(
                        "LoginModule.",
                        "FindPasswordInputDlg",
                        "to check username for register +++++++ "
                                + username);
                boolean valid;
                // Rejected outright are empty input, a single character, digits only, or a start
                // of 360U in any letter case (compared after upper-casing with the default
                // locale). For example, 12345 fails as digits only and gets the tip1_3 text.
                if ((!TextUtils.isEmpty(username))
                		&& (username.length() >= 2)
                		&& !TextUtils.isDigitsOnly(username) && !username.toUpperCase(Locale.getDefault()).startsWith("360U")) {
                	// 邮箱
					if (Pattern.matches(
							"^([a-z0-9A-Z_-])+(\\.[a-z0-9A-Z_-]+)*@([a-z0-9A-Z_-])+((\\.\\w{2,3}){1,3})$",
							username)) {
						valid = username.length() <= 100;
						// 普通用户名：最多14位数字、英文和下划线
					} else if (username.length() <= 14
							&& Pattern.matches("[a-z0-9A-Z_]+", username)) {
						// Plain names must be at most 14 letters, digits or underscores. So ab_12
						// is valid, while ab-12 fails, because the hyphen is allowed only by the
						// e-mail pattern.
						valid = true;
					} else
						valid = false;
                } else {
                	valid = false;
                }
                if (valid) {
                	// 设置提示语本地化
                    SpannableString tip = new SpannableString(
                            StringResolver.get(StringIds.find_pwd_input_tip1_2));
                    // A valid name gets the linked tip, with constant span offsets like those on
                    // the help row.
                    DensityUtil.setSpanText(checkTipView, tip,
                            new TipLinkSpan(this), 12, 16, 11, 17);

                }
                else {
                    // Non-empty text that failed the checks above gets the tip1_3 text.
                    checkTipView.setText(StringResolver
                            .get(StringIds.find_pwd_input_tip1_3));
                }

            } else {
                // An empty field gets the tip1_1 text, which is also what the constructor's forced
                // call shows.
                checkTipView.setText(StringResolver
                        .get(StringIds.find_pwd_input_tip1_1));
            }

        }
    }

    /**
     * 是否有号码的后11位与本机号码相同
     */
    static boolean containsLocalPhoneNumber(FindPasswordView view, String[] phoneNumbers) {
        // A null or empty array and an empty local number all return false.
        if (phoneNumbers != null && phoneNumbers.length > 0) {
            String localNumber = DensityUtil.getLocalPhoneNumber(view.activity);
            if (!TextUtils.isEmpty(localNumber)) {
                for (String number : phoneNumbers) {
                    // Only the last 11 characters of each entry are compared, and the comparison
                    // is exact. A 14-character entry is matched on its characters 3 to 13, so the
                    // local number must itself be in that 11-character form to match. Shorter or
                    // empty entries are skipped.
                    if (!TextUtils.isEmpty(number) && number.length() >= 11
                            && number.substring(number.length() - 11, number.length()).equals(localNumber)) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    /**
     * 校验输入的账号，通过后开始验证
     */
    static void checkAccount(FindPasswordView view) {
        // valid is used only in the non-digit name branch. The all-digit branch returns directly
        // when a check fails.
        boolean valid = true;
        Activity activity = view.activity;
        String networkTip = StringResolver.get(StringIds.network_not_connected);
        // 检查网络是否可用
        if (DensityUtil.checkNetwork(activity, networkTip)) {
            // 获取用户名
            String account = view.usernameInput.getText().toString();
            // The field is read fresh here, so this always checks what is currently typed, unlike
            // the cached hint.
            view.lastErrorText = "";
            if (TextUtils.isEmpty(account)) {
                view.showErrorTip(StringResolver.get(StringIds.serverret_account_empty));
            } else if ((account.length() >= 2) && (account.length() <= 100)) {
                // All-digit accounts are treated as phone numbers. A 7-digit entry gets the length
                // error, and an 11-digit entry must also pass isPhoneNumber.
                if (DensityUtil.isAllDigits(account)) {
                    if (account.length() != 11) {
                        view.showErrorTip(StringResolver.get(StringIds.serverret_account_length));
                        return;
                    }
                    if (!DensityUtil.isPhoneNumber(account)) {
                        view.showErrorTip(StringResolver.get(StringIds.serverret_account_format_wronge));
                        return;
                    }
                } else {
                    // Other accounts follow the name rules: an e-mail form may have up to 100
                    // characters, and anything else at most 14 characters with none of the eight
                    // special characters. Unlike the live hint, a name such as ab-cd passes here.
                    Logger2.log("LoginModule.", "FindPasswordInputDlg",
                            "to check username +++++++ " + account);
                    if (TextUtils.isEmpty(account)) {
                        view.showErrorTip(StringResolver.get(StringIds.reg_name_empty));
                        valid = false;
                    } else if (account.length() < 2) {
                        view.showErrorTip(String.format(StringResolver.get(StringIds.reg_name_too_short),
                                Integer.valueOf(minNameLength)));
                        valid = false;
                    } else if (Pattern.matches(
                            "^([a-z0-9A-Z_-])+(\\.[a-z0-9A-Z_-]+)*@([a-z0-9A-Z_-])+((\\.\\w{2,3}){1,3})$",
                            account)) {
                        // 邮箱
                        if (account.length() > 100) {
                            view.showErrorTip(String.format(StringResolver.get(StringIds.reg_mail_too_long),
                                    Integer.valueOf(100)));
                            valid = false;
                        }
                    } else if (account.length() > 14) {
                        view.showErrorTip(String.format(StringResolver.get(StringIds.reg_name_too_long),
                                Integer.valueOf(14)));
                        valid = false;
                    } else if (containsSpecialChar(account)) {
                        view.showErrorTip(StringResolver.get(StringIds.reg_name_with_special));
                        valid = false;
                    }
                    if (!valid) {
                        return;
                    }
                }

                // 隐藏键盘
                DensityUtil.hideSoftInput(view.activity);

                // 正在验证
                view.loginProgress.show("正在验证...");

                // Reached only after every applicable check has passed. The keyboard is hidden and
                // the progress dialog shown before the asynchronous check starts, so loginProgress
                // must already be set.
                new CheckAccountTask(view).execute(new Void[0]);
            } else {
                // Lengths below 2 or above 100 end here whether the account is digits or not; a
                // one-character account is an example.
                view.showErrorTip(StringResolver.get(StringIds.serverret_account_length));
            }
        }
    }
    
    /**
	 * 检查特殊字符
	 */
	static boolean containsSpecialChar(String name) {
		// Stops at the first of the eight listed characters. An empty name returns false.
		boolean hasSpecialChar = false;
		for (char c : name.toCharArray()) {
			if (c == '='
					|| c == '%'
					|| c == '<'
					|| c == '>'
					|| c == '\''
					|| c == '"'
					|| c == '&'
					|| c == '^') {
				hasSpecialChar = true;
				break;
			}
		}
		return hasSpecialChar;
	}

	final void removeErrorTip() {
		// Setting errorView to null makes the next showErrorTip build a fresh tip instead of
		// looking up the detached one.
		if (errorView != null) {
			container.removeView(errorView);
			errorView = null;
		}
	}

	static void displayErrorTip(FindPasswordView view, String errorTip) {
		// Package-level entry point for the listener classes, since showErrorTip is private.
		view.showErrorTip(errorTip);
	}
	
	 @Override
	 public final void hide() {
        // Also dismisses any running progress dialog and drops the error tip, so the next show
        // does not display a stale message.
        this.setVisibility(View.GONE);
        if (this.loginProgress != null) {
            this.loginProgress.dismiss();
        }

        // 移除密码或邮箱格式错误提示
        removeErrorTip();
    }
	 
	 @Override
	 public final void show() {
        // Changes only visibility. Field text, hint and error tip stay as they were.
        this.setVisibility(View.VISIBLE);
    }
	
	 public final void showWithAccount(Map map) {
	        this.show();
	        // The field is cleared first, so a null map or a missing or empty account leaves it
	        // empty. Each setText also reaches UsernameTextWatcher.
	        usernameInput.setText("");
	        if (map != null) {
	            // A non-String value under find_pwd_account throws ClassCastException on this
	            // cast.
	            String account = (String) map.get("find_pwd_account");
	            if (!TextUtils.isEmpty(account)) {
	                usernameInput.setText(account);
	                int length = account.length();
	                // Puts the caret after the last character so typing continues at the end of
	                // the prefilled account.
	                Selection
	                        .setSelection(usernameInput.getText(), length);
	            }

	        }

	        usernameInput.requestFocus();
	 }

    public void setManualLoginProgress(LoadingController progressDialog) {
        // Must be called before checkAccount can reach its verification step.
        this.loginProgress = progressDialog;
    }

    /**
     * Created during instance initialization, before the constructor body runs, so the submit and
     * back buttons both receive this same instance.
     */
    private OnClickListener clickListener = new FindPasswordClickListener(this);
}
