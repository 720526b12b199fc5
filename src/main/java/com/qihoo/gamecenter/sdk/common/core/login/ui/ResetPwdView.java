/*
 * Builds the whole reset layout in code inside an inner container with margins. The title, phone
 * text, code row, password row and button are chained with RelativeLayout BELOW rules on
 * RegWaitViewId ordinals. submitNewPwd checks the inputs locally and starts ResetPwdTask only when
 * every check passes. showWithAccount resets and shows the view for one account, and hide tears
 * down the loading indicator and the error. setManualLoginProgress must be called before a valid
 * submit, because submitNewPwd uses the loading controller without a null check.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

import com.qihoo.gamecenter.sdk.login.ui.ActionCallback;
import com.qihoo.gamecenter.sdk.login.ui.DialogView;
import com.qihoo.gamecenter.sdk.login.ui.LoadingController;
import com.qihoo.gamecenter.sdk.login.ui.RegWaitViewId;

import java.util.Map;

/**
 * Reset password by an SMS code sent to the account's bound phone: the user types the code and a
 * new password (6 to 20 characters, not weak); ResetPwdTask sends both and logs in with the new
 * password. Errors show above the row they belong to.
 */
public class ResetPwdView extends RelativeLayout implements DialogView {
    /**
     * Package-private fields like these let the listener and task classes in this package read the
     * view's state.
     */
    Activity activity;
    Intent intent;
    ActionCallback callback;
    LoadingController loadingController;
    /**
     * Set by showWithAccount, which copies the same value into loginName.
     */
    String account;
    String loginName;
    CodeEditText codeInput;
    CodeEditText pwdInput;
    ActionButton submitButton;
    private TextView phoneText;
    private final RelativeLayout container;
    /**
     * The one error tip currently in the container, or null when none is shown.
     */
    private View errorView;

    public ResetPwdView(Activity activity, String loginTag, Intent intent, ActionCallback callback) {
        super(activity);
        this.activity = activity;
        this.intent = intent;
        this.callback = callback;
        // Records the context in ThemeHelper. This must come before any setBackground call,
        // because getDrawable returns null while no context is set.
        ThemeHelper.getInstance(activity);
        ThemeHelper.setBackground(this, -1073741797);
        // The dialog is a fixed 320dp wide and as tall as its content needs.
        setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(activity, 320.0F), LayoutParams.WRAP_CONTENT));
        // This 16dp value is reused as the container's margin on all sides and as the gap above
        // the submit button.
        int margin = DensityUtil.dpToPx(activity, 16.0F);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        containerParams.setMargins(margin, margin, margin, margin);
        container = new RelativeLayout(activity);
        addView(container, containerParams);

        TextView title = new TextView(activity);
        // Enum ordinals serve as view ids, so the later BELOW and ABOVE rules can refer to this
        // title.
        title.setId(RegWaitViewId.SET_PWD_TITLE_ID.ordinal());
        title.setTextColor(Color.parseColor("#FF7F16"));
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeButton);
        title.setText(StringResolver.getString(StringIds.resetpwd_dlg_title));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_HORIZONTAL, TRUE);
        container.addView(title, titleParams);

        phoneText = new TextView(activity);
        phoneText.setId(RegWaitViewId.SET_PWD_TIPS_ID.ordinal());
        phoneText.setTextColor(Color.parseColor("#666666"));
        phoneText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeSmall);
        // The phone text sits 16dp under the title.
        RelativeLayout.LayoutParams phoneParams = below(RegWaitViewId.SET_PWD_TITLE_ID.ordinal(), LayoutParams.WRAP_CONTENT);
        container.addView(phoneText, phoneParams);

        codeInput = new CodeEditText(activity);
        codeInput.setHint(StringResolver.getString(StringIds.reset_pwd_sms_code_input_hint));
        // The length filter caps the SMS code at 6 characters as it is typed.
        codeInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
        // The code row is anchored below the phone text, and the password row is anchored below
        // the code row.
        ImageView codeClear = row(RegWaitViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal(), RegWaitViewId.SET_PWD_TIPS_ID.ordinal(), codeInput);
        codeClear.setOnClickListener(new ClearCodeClickListener(this));
        codeInput.addTextChangedListener(new ClearIconWatcher(this, codeClear));

        pwdInput = new CodeEditText(activity);
        pwdInput.setHint(StringResolver.getString(StringIds.reset_pwd_newpwd_hint));
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        pwdInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The length cap of 20 matches the upper limit that submitNewPwd checks.
        pwdInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(20)});
        ImageView pwdClear = row(RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal(), RegWaitViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal(), pwdInput);
        pwdClear.setOnClickListener(new PwdClearClickListener(this));
        pwdInput.addTextChangedListener(new PwdInputWatcher(this, pwdClear));
        pwdInput.setOnEditorActionListener(new PwdEditorActionListener(this));
        pwdInput.setOnFocusChangeListener(new PwdFocusListener(this, activity));

        submitButton = new ActionButton(activity);
        submitButton.setId(RegWaitViewId.I_KNOW_VIEW_ID.ordinal());
        submitButton.setTextColor(Color.WHITE);
        submitButton.setText(StringResolver.getString(StringIds.reset_pwd_btn_txt));
        // The three ids are the normal, pressed and other (focused, selected or disabled) images
        // of the button, per ThemeHelper.states.
        ThemeHelper.setStateBackground(submitButton, -1073741764, -1073741763, -1073741763);
        submitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitNewPwd(ResetPwdView.this);
            }
        });
        // The 47dp-high button hangs below the password row.
        RelativeLayout.LayoutParams buttonParams = below(RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal(), DensityUtil.dpToPx(activity, 47.0F));
        buttonParams.topMargin = margin;
        container.addView(submitButton, buttonParams);
    }

    /**
     * Every chained element uses this: full width, the given height, and a 16dp gap below the
     * anchor.
     */
    private RelativeLayout.LayoutParams below(int anchor, int height) {
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        p.addRule(BELOW, anchor);
        p.topMargin = DensityUtil.dpToPx(activity, 16.0F);
        return p;
    }

    /** An input row with the given id below the anchor; returns its clear icon. */
    private ImageView row(int id, int anchor, CodeEditText input) {
        // The row carries the id, so later rows, the button and error tips anchor on the row
        // rather than on the input inside it.
        LinearLayout row = new LinearLayout(activity);
        row.setId(id);
        row.setGravity(Gravity.CENTER_VERTICAL);
        ThemeHelper.setBackground(row, -1073741801);
        input.setSingleLine(true);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setTextColor(Color.BLACK);
        input.setHintTextColor(-3355444);
        input.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
        // Zero width with weight 1 gives the input all the width the 20dp clear icon leaves.
        row.addView(input, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0F));
        ImageView clear = new ImageView(activity);
        ThemeHelper.setImage(clear, 1073741835);
        // The clear icon starts hidden.
        clear.setVisibility(View.GONE);
        int size = DensityUtil.dpToPx(activity, 20.0F);
        row.addView(clear, new LinearLayout.LayoutParams(size, size));
        // Each input row is 44dp high.
        container.addView(row, below(anchor, DensityUtil.dpToPx(activity, 44.0F)));
        return clear;
    }

    /**
     * The checks run in order, and the first failure shows its tip and stops. For example, code
     * "123456" with password "abc" passes the first two checks and fails the length check (3 < 6),
     * showing the too-short text with 6 filled in.
     */
    static void submitNewPwd(ResetPwdView view) {
        String code = view.codeInput.getText().toString();
        String pwd = view.pwdInput.getText().toString();
        int pwdRow = RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal();
        if (TextUtils.isEmpty(code)) {
            // Only the empty-code error is anchored on the code row. All password errors use
            // pwdRow.
            view.showError(StringResolver.getString(StringIds.serverret_smscode_empty), RegWaitViewId.RESET_PWD_SMSCODE_INPUT_ID.ordinal());
        } else if (TextUtils.isEmpty(pwd)) {
            view.showError(StringResolver.getString(StringIds.reset_pwd_newpwd_hint), pwdRow);
        } else if (pwd.length() < 6) {
            view.showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_short), 6), pwdRow);
        } else if (pwd.length() > 20) {
            view.showError(String.format(StringResolver.getString(StringIds.reg_pwd_too_long), 20), pwdRow);
        } else if (NetUtil.isPoorPassword(pwd)) {
            view.showError(StringResolver.getString(StringIds.reg_pwd_poor), pwdRow);
        } else {
            // The keyboard is hidden before the loading indicator covers the view, and then the
            // task starts on a worker thread.
            DensityUtil.hideKeyboard(view.activity);
            view.loadingController.show("正在设置新密码...");
            new ResetPwdTask(view).execute(new Void[0]);
        }
    }

    /** The text for a server error; codes without their own text keep the server's message. */
    static String errorMessageFor(int errno, String msg) {
        // For example, errno 1351 returns the serverret_smscode_wrong text, while errno 5 returns
        // msg as given, even when msg is null.
        switch (errno) {
            case 1030:
                return StringResolver.getString(StringIds.serverret_account_empty);
            case 1034:
                return StringResolver.getString(StringIds.serverret_account_length);
            case 1036:
                return StringResolver.getString(StringIds.serverret_account_not_exist);
            case 1090:
                return StringResolver.getString(StringIds.serverret_resetpwd_toomuch_times);
            case 1350:
                return StringResolver.getString(StringIds.serverret_smscode_empty);
            case 1351:
                return StringResolver.getString(StringIds.serverret_smscode_wrong);
            case 1353:
                return StringResolver.getString(StringIds.serverret_smscode_wrong_toomuch_times);
            default:
                return msg;
        }
    }

    /** Shows the error just above the row with the given id, replacing any earlier one. */
    void showError(String text, int anchorViewId) {
        // Removing the old tip first keeps at most one error in the container.
        removeErrorView();
        TextView tip = new TextView(activity);
        // Every tip gets the same fixed id.
        tip.setId(10001);
        tip.setText(text);
        tip.setTextColor(Color.parseColor("#e46052"));
        tip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeSmall);
        ThemeHelper.setBackground(tip, -1073741766);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The tip is laid out directly above the given row id, which must be one of the ids set in
        // the container.
        p.addRule(ABOVE, anchorViewId);
        container.addView(tip, p);
        errorView = tip;
    }

    /**
     * Detaches the tip and forgets it, unlike dismissError.
     */
    void removeErrorView() {
        if (errorView != null) {
            container.removeView(errorView);
            errorView = null;
        }
    }

    void dismissError() {
        if (errorView != null) {
            // Only hides the tip and keeps the reference, so a later removeErrorView still takes
            // it out of the container.
            errorView.setVisibility(View.GONE);
        }
    }

    /** Map{login_account, phone_number}: the account to reset and the phone the code went to. */
    public final void showWithAccount(Map map) {
        // The value is cast to String, so a non-String login_account throws ClassCastException.
        account = (String) map.get("login_account");
        loginName = account;
        // String concatenation turns a missing phone_number into the text "null".
        phoneText.setText(StringResolver.getString(StringIds.reset_pwd_sms_code_getted_txt) + " " + map.get("phone_number"));
        // Clearing both inputs and any old error means a reused view starts blank for the new
        // account.
        codeInput.setText("");
        pwdInput.setText("");
        removeErrorView();
        setVisibility(View.VISIBLE);
        codeInput.requestFocus();
    }

    @Override
    public final void hide() {
        // Also hides the loading indicator, when one has been set, and drops any error, so a later
        // show starts clean.
        setVisibility(View.GONE);
        if (loadingController != null) {
            loadingController.hide();
        }
        removeErrorView();
    }

    @Override
    public final void show() {
        // Only makes the view visible again, keeping whatever was typed.
        setVisibility(View.VISIBLE);
    }

    public void setManualLoginProgress(LoadingController loadingController) {
        this.loadingController = loadingController;
    }
}
