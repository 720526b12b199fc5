/*
 * Builds a registration form with an account field, a password field, a show-password toggle, an
 * agreement box and an image-code row that stays hidden until needed. The form checks input
 * locally before handing it to a listener, and turns the server's reply into inline tips. register
 * runs the checks in a fixed order: network, account name, password, code, agreement, and only
 * then the listener. checkAccountName also sets isEmailAccount, which onResult later reads to
 * choose what to pass back on success. needVerifyCode is set from server results; it controls the
 * code row, the keyboard action buttons and whether register sends a code and token. One tip
 * overlay at a time lives in contentRoot and is managed by showTip and removeTip.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.common.widget.ActionButton;
import com.qihoo.gamecenter.sdk.common.widget.CodeEditText;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.modules.login.request.SecurityCodeRequest;
import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.modules.login.ui.base.LoginPage;
import com.qihoo.gamecenter.sdk.modules.login.ui.base.SdkAlertDialog;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Dimens;
import com.qihoo.gamecenter.sdk.plugin.login.utils.PluginSettings;
import com.qihoo.gamecenter.sdk.core.login.util.NetUtil;
import com.qihoo.gamecenter.sdk.common.widget.AgreementCheckBox;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class RegisterView extends FrameLayout implements LoginPage, RegisterCallback {
    /**
     * Log tag for every Logger2 call in this class.
     */
    private static final String TAG = "RegisterName";

    final Handler handler;
    final Activity activity;
    private final FrameLayout contentRoot;
    /**
     * Written by checkAccountName: true only when the name matched the email pattern. onResult
     * reads it to return the login email instead of the user name, and source "6" instead of "1".
     */
    boolean isEmailAccount;
    final CodeEditText accountInput;
    CodeEditText passwordInput;
    ImageView accountClearIcon;
    ImageView passwordClearIcon;
    CodeEditText securityCodeInput;
    ImageView securityCodeImage;
    LinearLayout securityCodeRow;
    private TextView securityCodeHint;
    private final ThemeHelper sdkConfig;
    private LinearLayout formLayout;
    private View tipLayout;
    private TextView statusView;
    String appKey;
    /**
     * Sent with the request only while needVerifyCode is true, and blanked by reset.
     */
    String verifyToken;
    /**
     * True only after a server result asks for a code (5010 or 5011 in onResult), or after
     * markVerifyCodeNeeded. onResult clears it at the start of each result, and reset clears it
     * too.
     */
    boolean needVerifyCode = false;
    /**
     * May be null: register then stops after validation without sending anything, and a successful
     * onResult shows a dialog instead.
     */
    RegisterActionListener operationListener;
    private boolean portrait = true;

    final View accountRow;
    final View passwordRow;
    final AgreementCheckBox contractCheckBox;


    /**
     * Name the server last reported as taken (errno 1037), with the time of that reply.
     * checkAccountName uses the pair to reject the same name locally for three minutes.
     */
    String lastUsedName = null;
    long lastUsedTime = 0;

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException
     * here. The handler and the editor-action listener are created before any view, because the
     * password field attaches that listener further down.
     */
    public RegisterView(Context context, String appKey, boolean portrait) {
        super(context);
        handler = new RegisterHandler(this);
        editorActionListener = new PasswordEditorActionListener(this);
        isEmailAccount = false;
        activity = (Activity) context;
        this.appKey = appKey;
        this.portrait = portrait;
        Logger2.log("LoginModule.", TAG, "current orintation is " + this.portrait);
        sdkConfig = ThemeHelper.getInstance(activity);
        contentRoot = new FrameLayout(activity);
        addView(contentRoot);
        // Shared by the toggle/agreement row and the code row: full width, 5dp above and below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, DensityUtil.dip2px(activity, 5.0f), 0, DensityUtil.dip2px(activity, 5.0f));

        formLayout = new LinearLayout(activity);
        formLayout.setOrientation(LinearLayout.VERTICAL);
        /* 为表单设置内边距*/
        formLayout.setPadding(
           DensityUtil.dip2px(activity, 16.0f),
           DensityUtil.dip2px(activity, 16.0f),
           DensityUtil.dip2px(activity, 16.0f),
           0
        );

        contentRoot.addView(formLayout,
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Shared by the account and password rows: 47dp tall, with a 5dp gap below each.
        LinearLayout.LayoutParams fillLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 47.0f));
        fillLinearLayoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(activity, 5.0f));

        LinearLayout userRow = new LinearLayout(activity);
        // Zero width with weight 1 lets an input take all the row width its label and clear icon
        // leave over. The same params are reused for each input and for the code input box.
        LinearLayout.LayoutParams weightLinearLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        weightLinearLayoutParams.weight = 1.0f;

        LinearLayout.LayoutParams wrapLinearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        accountRow = userRow;
        userRow.setOrientation(LinearLayout.HORIZONTAL);
        ThemeHelper.applyDrawable(userRow, -1073741801);
        userRow.setPadding(DensityUtil.dip2px(activity, 5.0f), DensityUtil.dip2px(activity, 4.0f), 0, DensityUtil.dip2px(activity, 2.0f));
        userRow.setGravity(Gravity.CENTER_VERTICAL);
        formLayout.addView(userRow, fillLinearLayoutParams);

        TextView userTextView = new TextView(activity);
        userTextView.setTextColor(Color.BLACK);
        userTextView.setText(StringResolver.getString(StringIds.pay_login_user_name_tip));
        userTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.labelTextSize);
        userRow.addView(userTextView, wrapLinearLayoutParams);
        CodeEditText userEditText = new CodeEditText(activity);
        accountInput = userEditText;
        userEditText.setTextColor(Color.BLACK);
        userEditText.setHintTextColor(Color.LTGRAY);
        userEditText.setHint(StringResolver.getString(StringIds.reg_name_hint));
        userEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.labelTextSize);
        userEditText.setBackgroundColor(0);
        // The visible-password variation keeps the name shown as typed rather than masked.
        userEditText.setInputType(InputType.TYPE_CLASS_TEXT
            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        userEditText.setPadding(DensityUtil.dip2px(activity, 10.0f), 0, 0, 0);
        userEditText.setSingleLine();
        userRow.addView(userEditText, weightLinearLayoutParams);

        // 8dp inner padding on each side of a 34dp clear icon leaves an 18dp image area.
        int padding = DensityUtil.dip2px(activity, 8.0f);
        accountClearIcon = new ImageView(activity);
        ThemeHelper.applyDrawable(accountClearIcon, 1073741835);
        // The clear icon appears only through the focus listeners, which call toggleClearIcons.
        accountClearIcon.setVisibility(View.GONE);
        accountClearIcon.setOnClickListener(new AccountClearClickListener(this));
        userRow.addView(accountClearIcon,
            new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 34.0f), DensityUtil.dip2px(activity, 34.0f)));
        accountClearIcon.setPadding(padding, padding, padding, padding);

//          限制用户名长度
        userEditText.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(100)
        });

        userEditText.prepareTextWatcher();
        userEditText.attachTextWatcher();
        /* 用户输入触发后的动作*/
        userEditText.addTextChangedListener(new AccountTextWatcher(this));


        LinearLayout pwdRow = new LinearLayout(activity);
        this.passwordRow = pwdRow;
        pwdRow.setOrientation(LinearLayout.HORIZONTAL);
        ThemeHelper.applyDrawable(pwdRow, -1073741801);
        pwdRow.setPadding(DensityUtil.dip2px(activity, 5.0f), DensityUtil.dip2px(activity, 4.0f), 0, DensityUtil.dip2px(activity, 2.0f));
        pwdRow.setGravity(Gravity.CENTER_VERTICAL);
        formLayout.addView(pwdRow, fillLinearLayoutParams);
        TextView pwdText = new TextView(activity);
        pwdText.setTextColor(Color.BLACK);
        pwdText.setText(StringResolver.getString(StringIds.pay_login_user_pwd_tip));
        pwdText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.labelTextSize);
        pwdRow.addView(pwdText, wrapLinearLayoutParams);
        CodeEditText pwdEdit = new CodeEditText(activity);
        this.passwordInput = pwdEdit;
        pwdEdit.setTextColor(Color.BLACK);
        pwdEdit.setSingleLine();
        pwdEdit.setHintTextColor(Color.LTGRAY);
        // Formats the hint with the same 6 and 20 bounds that register enforces on the password.
        pwdEdit.setHint(String.format(StringResolver.getString(StringIds.reg_pwd_hint), new Object[]{Integer.valueOf(6), Integer.valueOf(20)}));
        pwdEdit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.labelTextSize);
        pwdEdit.setBackgroundColor(0);
        // The password variation masks the text; the show-password row switches this at runtime.
        pwdEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        pwdEdit.setPadding(DensityUtil.dip2px(activity, 10.0f), 0, 0, 0);
        pwdEdit.prepareEditorAction();
        pwdEdit.attachEditorAction();
        pwdEdit.setOnEditorActionListener(this.editorActionListener);
        pwdRow.addView(pwdEdit, weightLinearLayoutParams);

        passwordClearIcon = new ImageView(activity);
        ThemeHelper.applyDrawable(passwordClearIcon, 1073741835);
        passwordClearIcon.setVisibility(View.GONE);
        passwordClearIcon.setOnClickListener(new PasswordClearClickListener(this));


        pwdRow.addView(passwordClearIcon,
            new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 34.0f), DensityUtil.dip2px(activity, 34.0f)));
        passwordClearIcon.setPadding(padding, padding, padding, padding);



        // Typing is capped at 20 characters, equal to the maximum length register accepts.
        pwdEdit.setFilters(new InputFilter[]{
            new InputFilter.LengthFilter(20)
        });
        pwdEdit.prepareTextWatcher();
        pwdEdit.attachTextWatcher();
        pwdEdit.addTextChangedListener(new PasswordTextWatcher(this));

        // Holds the show-password control on the left and the agreement control on the right.
        RelativeLayout encryptMessageView = new RelativeLayout(activity);

        /* 明文调整 */
        LinearLayout encryptParentLayout = new LinearLayout(activity);
        encryptParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        encryptParentLayout.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams encryptCheckBoxParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 16.0f), DensityUtil.dip2px(activity, 16.0f));
        // Not clickable, and it mirrors the row's pressed state, so every tap goes to the row's
        // listener. That listener receives this box to keep its tick in line with the password
        // visibility.
        AgreementCheckBox encryptCheckBox = new AgreementCheckBox(activity);
        // Unticked to match the password starting masked.
        encryptCheckBox.setChecked(false);
        encryptCheckBox.setLayoutParams(encryptCheckBoxParam);
        encryptCheckBox.setClickable(false);
        encryptCheckBox.setDuplicateParentStateEnabled(true);
        encryptParentLayout.addView(encryptCheckBox);

        LinearLayout.LayoutParams encryptLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView encryptTextView = new TextView(activity);
        encryptTextView.setLayoutParams(encryptLayout);
        encryptTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.labelTextSize);
        encryptTextView.setText(StringResolver.getString(StringIds.reg_show_pwd));
        encryptTextView.setTextColor(Color.BLACK);
        encryptTextView.setClickable(false);
        encryptTextView.setDuplicateParentStateEnabled(true);
        encryptParentLayout.addView(encryptTextView);
        encryptParentLayout.setOnClickListener(new ShowPasswordClickListener(this, encryptCheckBox));


        RelativeLayout.LayoutParams parentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
        encryptMessageView.addView(encryptParentLayout,parentParams);

        RelativeLayout.LayoutParams agreementParentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        agreementParentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);

        LinearLayout.LayoutParams agrementParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams agrementBoxParam = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 16.0f), DensityUtil.dip2px(activity, 16.0f));
        LinearLayout agrementParentLayout = new LinearLayout(activity);
        agrementParentLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.contractCheckBox = new AgreementCheckBox(activity);
        // Ticked by default; if the user unticks it, register asks for confirmation in a dialog
        // instead of submitting.
        this.contractCheckBox.setChecked(true);
        this.contractCheckBox.setLayoutParams(agrementBoxParam);
        // A tap ticks or unticks the box.
        this.contractCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contractCheckBox.toggleChecked();
            }
        });
        agrementParentLayout.addView(this.contractCheckBox);
        TextView agrementTV = new TextView(activity);
        agrementTV.setText(StringResolver.getString(StringIds.reg_user_contract));
        agrementTV.setOnClickListener(new AgreementClickListener(this));
        agrementTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.smallTextSize);
        agrementTV.setTextColor(Color.parseColor("#b8680c"));
        agrementParentLayout.addView(agrementTV, agrementParam);

        updateStatusColor(PluginSettings.isEnabled(activity));

        /* 把两个view通过相对布局的方式添加到父容器中*/
        encryptMessageView.addView(agrementParentLayout,agreementParentParams);
        formLayout.addView(encryptMessageView,params);

        // Hidden until the server asks for a code; reset hides it again.
        securityCodeRow = new LinearLayout(activity);
        securityCodeRow.setOrientation(LinearLayout.HORIZONTAL);
        formLayout.addView(securityCodeRow, params);
        securityCodeRow.setVisibility(View.GONE);
        LinearLayout codeInputRow = new LinearLayout(activity);
        ThemeHelper.applyDrawable(codeInputRow, -1073741801);
        // Unlike the other input rows, this one has 3dp of right padding because it has no clear
        // icon.
        codeInputRow.setPadding(DensityUtil.dip2px(activity, 5.0f), DensityUtil.dip2px(activity, 4.0f), DensityUtil.dip2px(activity, 3.0f), DensityUtil.dip2px(activity, 2.0f));
        securityCodeRow.addView(codeInputRow, weightLinearLayoutParams);
        TextView securityCodeTextView = new TextView(activity);
        securityCodeTextView.setTextColor(Color.BLACK);
        securityCodeTextView.setText(StringResolver.getString(StringIds.pay_security_code_tip));
        securityCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.smallTextSize);
        codeInputRow.addView(securityCodeTextView, wrapLinearLayoutParams);
        CodeEditText securityCodeEditText = new CodeEditText(activity);
        this.securityCodeInput = securityCodeEditText;
        securityCodeEditText.setTextColor(Color.BLACK);
        securityCodeEditText.setSingleLine();
        securityCodeEditText.setHint(StringResolver.getString(StringIds.pay_security_code_hint_tip));
        securityCodeEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.smallTextSize);
        securityCodeEditText.setBackgroundColor(0);
        securityCodeEditText.prepareFocusListener();
        securityCodeEditText.attachFocusListener();
        securityCodeEditText.setOnFocusChangeListener(new SecurityCodeFocusListener(this));
        securityCodeEditText.prepareTextWatcher();
        securityCodeEditText.attachTextWatcher();
        securityCodeEditText.addTextChangedListener(new SecurityCodeTextWatcher(this));

        codeInputRow.addView(securityCodeEditText, weightLinearLayoutParams);
        LinearLayout codeImageRow = new LinearLayout(activity);
        codeImageRow.setOrientation(LinearLayout.VERTICAL);
        codeImageRow.setGravity(Gravity.CENTER);
        securityCodeRow.addView(codeImageRow, wrapLinearLayoutParams);
        this.securityCodeImage = new ImageView(activity);
        ThemeHelper.applyDrawable(this.securityCodeImage, 1073741871);
        // The code image is fixed at 94 by 34 dp, whatever size the loaded picture has.
        LinearLayout.LayoutParams codeImageBgParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 94.0f), DensityUtil.dip2px(activity, 34.0f));
        codeImageRow.setPadding(DensityUtil.dip2px(activity, 4.0f), 0, 0, 0);
        codeImageRow.addView(this.securityCodeImage, codeImageBgParams);

        this.securityCodeHint = new TextView(activity);
        this.securityCodeHint.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.smallTextSize);
        this.securityCodeHint.setText(StringResolver.getString(StringIds.pay_click_security_code_tip));
        this.securityCodeHint.setGravity(Gravity.CENTER);
        this.securityCodeHint.setTextColor(Color.LTGRAY);
        // The listener is on the whole column, so a tap on the image and a tap on the hint below
        // it go to the same target.
        codeImageRow.setOnClickListener(new SecurityCodeClickListener(this));
        codeImageRow.addView(this.securityCodeHint, wrapLinearLayoutParams);


//        添加尺寸
        LinearLayout.LayoutParams registerButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(activity, 47.0f));
        // 5dp above and 15dp below the register button, which is 47dp tall like the input rows.
        registerButtonParams.setMargins(0, DensityUtil.dip2px(activity, 5.0f), 0, DensityUtil.dip2px(activity, 15.0f));
        ActionButton registerButton = new ActionButton(activity);
        registerButton.setText(StringResolver.getString(StringIds.reg_btn));
        registerButton.initStyle();
        registerButton.applyStyle();
        registerButton.setOnClickListener(new RegisterClickListener(this));
        registerButton.setTextColor(Color.WHITE);
        registerButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.smallTextSize);
//        添加到背景中
        ThemeHelper.applyStateDrawable(registerButton, -1073741764, -1073741763, 0);
        registerButton.setPadding(DensityUtil.dip2px(activity, 7.0f), DensityUtil.dip2px(activity, 13.0f), DensityUtil.dip2px(activity, 7.0f), DensityUtil.dip2px(activity, 13.0f));
        formLayout.addView(registerButton, registerButtonParams);

        // Called after all three inputs exist. needVerifyCode is still false here, so the password
        // field gets the Done action.
        updateImeOptions();
        // Focus listeners are attached last, once both clear icons and all rows have been built.
        accountInput.prepareFocusListener();
        accountInput.attachFocusListener();
        accountInput.setOnFocusChangeListener(new AccountFocusListener(this));

        passwordInput.prepareFocusListener();
        passwordInput.attachFocusListener();
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    /**
     * Sends the availability request only when the name passes every local rule and the network is
     * up. A name that fails gets its tip from checkAccountName and sends nothing.
     */
    static void checkAccountAvailable(RegisterView view, String account) {
        if (view.checkAccountName(account) && DensityUtil.isNetworkAvailable(view.activity)) {
            new AccountCheckTask(view, account).execute(new Void[0]);
        }
    }

    /**
     * Only the focused field's clear icon is shown.
     */
    static void toggleClearIcons(RegisterView view, boolean passwordFocused) {
        if (passwordFocused) {
            view.accountClearIcon.setVisibility(View.GONE);
            view.passwordClearIcon.setVisibility(View.VISIBLE);
        } else {
            view.accountClearIcon.setVisibility(View.VISIBLE);
            view.passwordClearIcon.setVisibility(View.GONE);
        }
    }


    /**
     * Assigned in the constructor before the password field is built, and set on that field as its
     * editor-action handler.
     */
    private final TextView.OnEditorActionListener editorActionListener;


    /**
     * Only one tip exists at a time: any earlier overlay is removed first. The hint starts
     * INVISIBLE and is positioned in a posted runnable. By then layout has run and it can be
     * measured. top is v's offset within its own parent.
     */
    final void showTip(String prompt, View v) {
        if (this.tipLayout != null) {
            removeTip();
        }
        FrameLayout frameLayout = new FrameLayout(activity);
        contentRoot.addView(frameLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // getTop is read now, before the overlay has had layout, and passed on to the runnable
        // together with the hint and its overlay.
        int top = v.getTop();
        TextView hintView = new TextView(activity);
        hintView.setText(prompt);
        hintView.setTextColor(Color.parseColor("#e46052"));
        ThemeHelper.applyDrawable(hintView, -1073741766);
        hintView.setPadding(4, 0, 4, 0);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.tipTextSize);
        frameLayout.addView(hintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hintView.setVisibility(View.INVISIBLE);
        hintView.post(new TipPositionRunnable(this, top, hintView, frameLayout));
        // Kept so that the next showTip or removeTip can take this overlay out of contentRoot.
        tipLayout = frameLayout;
    }
    /**
     * Green text when isCheck is true, gray otherwise. Does nothing while statusView is null.
     */
    private void updateStatusColor(boolean isCheck) {
        if (this.statusView != null) {
            if (isCheck) {
                this.statusView.setTextColor(Color.parseColor("#32a124"));
            } else {
                this.statusView.setTextColor(Color.GRAY);
            }
        }
    }

    /**
     * Returns true only when the name is acceptable. Each rejected case shows exactly one tip
     * above accountRow and returns false, and the first matching rule wins. It also resets
     * isEmailAccount and then sets it on an email match, so the flag always describes the last
     * name checked.
     */
    private boolean checkAccountName(String accountName) {
        isEmailAccount = false;
        boolean isVerify;
        Logger2.log("LoginModule.", TAG, "to check username +++++++ " + accountName);
        // 三分钟内服务端已提示被占用的用户名，直接提示
        if (!(TextUtils.isEmpty(this.lastUsedName) || !this.lastUsedName.equals(accountName) || System.currentTimeMillis() - this.lastUsedTime > 180000)) {
            showTip(StringResolver.getString(StringIds.reg_account_used), this.accountRow);
        } else if (TextUtils.isEmpty(accountName)) {
            showTip(StringResolver.getString(StringIds.reg_name_empty), this.accountRow);
        } else if (accountName.length() < 2) {
            showTip(String.format(StringResolver.getString(StringIds.reg_name_too_short), new Object[]{Integer.valueOf(2)}), this.accountRow);
        } else if (TextUtils.isDigitsOnly(accountName)) {
            showTip(StringResolver.getString(StringIds.reg_name_only_digit), this.accountRow);
        } else if (accountName.toUpperCase(Locale.getDefault()).startsWith("360U")) {
            showTip(StringResolver.getString(StringIds.reg_name_start_360U), this.accountRow);
        } else if (Pattern.matches("^([a-z0-9A-Z_-])+(\\.[a-z0-9A-Z_-]+)*@([a-z0-9A-Z_-])+((\\.\\w{2,3}){1,3})$", accountName)) {
            this.isEmailAccount = true;
            if (accountName.length() > 100) {
                showTip(String.format(StringResolver.getString(StringIds.reg_mail_too_long), new Object[]{Integer.valueOf(100)}), this.accountRow);
            } else {
                isVerify = true;
                return isVerify;
            }
        } else if (accountName.length() > 14) {
            showTip(String.format(StringResolver.getString(StringIds.reg_name_too_long), new Object[]{Integer.valueOf(14)}), this.accountRow);
        } else if (!this.isEmailAccount && NetUtil.containsChinese(accountName)) {
            showTip(StringResolver.getString(StringIds.reg_name_have_chinese), this.accountRow);
        } else if (this.isEmailAccount || Pattern.matches("[a-z0-9A-Z_]+", accountName)) {
            isVerify = true;
            return isVerify;
        } else {
            showTip(StringResolver.getString(StringIds.reg_name_with_special), this.accountRow);
        }
        isVerify = false;
        return isVerify;
    }

    /**
     * Does nothing when no tip is showing, so it can be called at any time.
     */
    final void removeTip() {
        if (this.tipLayout != null) {
            contentRoot.removeView(this.tipLayout);
            this.tipLayout = null;
        }
    }
    final void loadSecurityCode() {
        // A new request is built on each call and loads with the hosting activity's intent; the
        // callback receives this view.
        new SecurityCodeRequest(activity, activity.getIntent()).load(new SecurityCodeCallback(this, (byte) 0));
    }

    /**
     * The last visible field gets Done: the password field normally, or the code field once a
     * code is required.
     */
    final void updateImeOptions() {
        if (this.needVerifyCode) {
            this.accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            this.passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            this.securityCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        } else {
            this.accountInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            this.passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * Hides the keyboard first, then stops at the first failed step, and each failure moves focus
     * to the field at fault. Without a network, DensityUtil.checkNetwork is given the
     * not-connected message and nothing else runs.
     */
    static void register(RegisterView view) {
        Logger2.log("LoginModule.", TAG, "------------ register begin ------------------ ");
        DensityUtil.hideKeyboard(view.activity);
        Activity activity = view.activity;
        String networkTip = StringResolver.getString(StringIds.network_not_connected);
        if (DensityUtil.checkNetwork(activity, networkTip)) {
            String account = view.accountInput.getText().toString();
            if (!view.checkAccountName(account)) {
                view.accountInput.requestFocus();
            } else {
                String password = view.passwordInput.getText().toString();
                Logger2.log("LoginModule.", TAG, "to check password");
                boolean passwordValid;
                // Rules run in order: empty, shorter than 6, longer than 20, then the simple and
                // weak tests. Example: "abc12" is 5 characters, so it gets the too-short tip even
                // if it would also count as weak.
                if (TextUtils.isEmpty(password)) {
                    view.showTip(StringResolver.getString(StringIds.reg_pwd_empty), view.passwordRow);
                    passwordValid = false;
                } else if (password.length() < 6) {
                    view.showTip(String.format(StringResolver.getString(StringIds.reg_pwd_too_short), new Object[]{Integer.valueOf(6)}), view.passwordRow);
                    passwordValid = false;
                } else if (password.length() > 20) {
                    view.showTip(String.format(StringResolver.getString(StringIds.reg_pwd_too_long), new Object[]{Integer.valueOf(20)}), view.passwordRow);
                    passwordValid = false;
                } else if (!NetUtil.isSimplePassword(password) && !DensityUtil.isWeakPassword(password)) {
                    passwordValid = true;
                } else {
                    view.showTip(StringResolver.getString(StringIds.reg_pwd_poor), view.passwordRow);
                    passwordValid = false;
                }
                if (!passwordValid) {
                    view.passwordInput.requestFocus();
                } else {
                    Logger2.log("LoginModule.", TAG, "username and password check ok");
                    String securityCode = view.securityCodeInput.getText().toString();
                    // An empty code blocks submission only while a code is required; in other
                    // cases the code field is ignored.
                    if (TextUtils.isEmpty(securityCode) && view.needVerifyCode) {
                        view.securityCodeInput.requestFocus();
                        view.showTip(StringResolver.getString(StringIds.pay_security_code_hint_tip), view.securityCodeRow);
                    } else if (!view.contractCheckBox.getCheckedState()) {
                        // 未勾选用户协议时弹窗确认
                        SdkAlertDialog contractDialog = new SdkAlertDialog(view.activity, view.appKey);
                        contractDialog.setMessageText(StringResolver.getString(StringIds.reg_approve_contract));
                        contractDialog.setLeftButton(StringResolver.getString(StringIds.reg_cancle), new ContractCancelListener(view));
                        contractDialog.setRightButton(StringResolver.getString(StringIds.reg_back_check), new ContractCheckListener(view));
                        contractDialog.setCancelable(true);
                        contractDialog.show();
                    } else if (view.operationListener != null) {
                        // When no code is required, empty strings are sent for both the code and
                        // the token, even if the code field still holds text.
                        view.operationListener.onRegister(account, password, !view.needVerifyCode ? "" : securityCode,
                                view.needVerifyCode ? view.verifyToken : "", view);
                    }
                }
            }
        }
    }

    /**
     * Hides both clear icons, unlike toggleClearIcons, which always leaves one visible.
     */
    static void hideClearIcons(RegisterView view) {
        view.accountClearIcon.setVisibility(View.GONE);
        view.passwordClearIcon.setVisibility(View.GONE);
    }

    /**
     * Sets the flag only: it does not update the keyboard actions or show the code row. Always
     * returns true.
     */
    static boolean markVerifyCodeNeeded(RegisterView view) {
        view.needVerifyCode = true;
        return true;
    }

    @Override
    public final void reset() {
        removeTip();
        verifyToken = "";
        needVerifyCode = false;
        updateImeOptions();
        passwordInput.setText("");
        accountInput.setText("");
        securityCodeInput.setText("");
        accountInput.clearFocus();
        passwordInput.clearFocus();
        securityCodeRow.setVisibility(View.GONE);
    }

    @Override
    public final void onShow() {
        accountInput.requestFocus();
        /* 实时更新选择状态*/
        updateStatusColor(PluginSettings.isEnabled(activity));
    }

    @Override
    public final void onResult(Map resultMap) {
        // Assigned only in the success branch when no operationListener is set.
        SdkAlertDialog alertDialog = null;
        Logger2.log("LoginModule.", TAG, "++++++++++++++ register ok result received");
        try {
            // Cleared first, so after this call a code is required only if the result is 5010 or
            // 5011.
            needVerifyCode = false;
            String errmsg = null;
            // errno stays -1 when http_error_code is not "0". That falls to the default branch,
            // where errmsg is still null, so a generic IO-error toast is shown.
            int errno = -1;
            JSONObject result = null;
            // A reply is parsed only when http_error_code is the string "0". A null or missing
            // entry fails this test and errno stays -1.
            if (String.valueOf(0).equalsIgnoreCase((String) resultMap.get("http_error_code"))) {
                result = new JSONObject((String) resultMap.get("result"));
                errno = result.getInt("errno");
                errmsg = result.getString("errmsg");
            }
            switch (errno) {
                case 0:
                    // data must hold username, qid, loginemail and password; a missing key throws
                    // and is handled by the catch block below.
                    JSONObject data= result.getJSONObject("data");
                    String username = data.getString("username");
                    String qid = data.getString("qid");
                    String loginemail = data.getString("loginemail");
                    String passwd = data.getString("password");
                    if (operationListener != null) {
                        List loginInfo = new ArrayList();

                        // The list order is account, password, source, qid. The account is the
                        // user name for plain names and the login email for email-style names,
                        // matching the "1" or "6" source.
                        loginInfo.add(!isEmailAccount ? username : loginemail);
                        loginInfo.add(passwd);
                        String source = isEmailAccount ? "6" : "1";
                        loginInfo.add(source);
                        loginInfo.add(qid);
                        this.operationListener.onOperation("to_back_by_titlebar", loginInfo);
                        break;
                    }
                    alertDialog = new SdkAlertDialog(activity, this.appKey);
                    alertDialog.setRightButton(StringResolver.getString(StringIds.confirm), null);
                    alertDialog.setMessageText(String.format(StringResolver.getString(StringIds.reg_success), new Object[]{username}));
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                    break;
                // Each account-side code from here to 1035 focuses the account field and shows its
                // own tip over accountRow.
                case 213:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_name_used), accountRow);
                    break;
                case 215:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_name_vacant), accountRow);
                    break;
                case 225:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_name_invalid), accountRow);
                    break;
                case 231:
                    accountInput.requestFocus();
                    // Reuses the local 14-character limit in the message.
                    showTip(String.format(StringResolver.getString(StringIds.reg_name_too_long), new Object[]{Integer.valueOf(14)}), accountRow);
                    break;
                case 232:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_mail_format), accountRow);
                    break;
                case 1030:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_account_vacant), accountRow);
                    break;
                case 1033:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_account_type), accountRow);
                    break;
                case 1034:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_account_length), accountRow);
                    break;
                case 1035:
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_account_invalid), accountRow);
                    break;
                case 1037:
                    // The name is recorded from the field as it is now. The time is updated only
                    // for a non-empty name, which arms the three-minute local rejection in
                    // checkAccountName.
                    lastUsedName = accountInput.getText().toString();
                    if (!TextUtils.isEmpty(lastUsedName)) {
                        lastUsedTime = System.currentTimeMillis();
                    }
                    accountInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_account_used), accountRow);
                    break;
                case 1060:
                    // Both password errors clear the field before focusing it, so the user types a
                    // new one.
                    passwordInput.setText("");
                    passwordInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_pwd_invalid), passwordRow);
                    break;
                case 1070:
                    passwordInput.setText("");
                    passwordInput.requestFocus();
                    showTip(StringResolver.getString(StringIds.reg_pwd_poor), passwordRow);
                    break;
                // Codes 1250 to 1252 show a tip over accountRow without moving focus.
                case 1250:
                    showTip(StringResolver.getString(StringIds.reg_req_source), accountRow);
                    break;
                case 1251:
                    showTip(StringResolver.getString(StringIds.reg_encryption_invalid), accountRow);
                    break;
                case 1252:
                    showTip(StringResolver.getString(StringIds.reg_mid_invalid), accountRow);
                    break;
                // Shows the code row and asks for a fresh image. The code field keeps whatever
                // text it had; 5011 below clears it first.
                case 5010:
                    needVerifyCode = true;
                    securityCodeRow.setVisibility(View.VISIBLE);
                    securityCodeInput.requestFocus();
                    loadSecurityCode();
                    showTip(StringResolver.getString(StringIds.reg_verify_need), securityCodeRow);
                    break;
                case 5011:
                    needVerifyCode = true;
                    securityCodeInput.setText("");
                    securityCodeRow.setVisibility(View.VISIBLE);
                    securityCodeInput.requestFocus();
                    loadSecurityCode();
                    showTip(StringResolver.getString(StringIds.reg_verify_error), securityCodeRow);
                    break;
                // Any other errno, including -1 for a failed HTTP status, logs the code and
                // message. The server message is shown as a tip if there is one, otherwise a
                // generic toast.
                default:
                    Logger2.logMessage(TAG, errno + " | " + errmsg);
                    if (!TextUtils.isEmpty(errmsg)) {
                        showTip(errmsg, accountRow);
                        break;
                    }
                    Toaster.show(activity, StringResolver.getString(StringIds.io_exception), Toast.LENGTH_SHORT);
                    break;
            }
        } catch (Exception e) {
            Logger2.logException(TAG, "on result error!", e);
            reset();
            Toaster.show(activity, StringResolver.getString(StringIds.io_exception), Toast.LENGTH_SHORT);
        }
        if (alertDialog != null) {
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    @Override
    public final View getContentView() {
        return this;
    }

    public final View getPasswordRow() {
        return passwordRow;
    }

    public final View getAccountRow() {
        return this.accountRow;
    }

    /**
     * Null or empty input is ignored, leaving the current text unchanged.
     */
    public void setAccount(String account) {
        if (!TextUtils.isEmpty(account)) {
            this.accountInput.setText(account);
        }
    }

    /**
     * Pass null to detach; register and onResult both check for null before using it.
     */
    public void setOperationListener(RegisterActionListener operationListener) {
        this.operationListener = operationListener;
    }


}
