/*
 * Builds, in code, the dialog view for setting a new password after SMS verification. It holds a
 * title, a line showing the received SMS code, a labelled password row with a clear icon, and a
 * submit button, stacked in an inner RelativeLayout by BELOW rules on RegWaitViewId ordinals.
 * showWithData must run before a submit can succeed, because it fills the SMS code, phone number
 * and account that the listeners and ResetPwdTask read from package-visible fields.
 * setManualLoginProgress must also run before any submit, since both submit paths call
 * loginProgress.show directly. Error text goes through showError and removeErrorView, which keep
 * at most one tip view at a time.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.qihoo.gamecenter.sdk.common.util.Dimens;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;

import java.util.Map;

/**
 * Fields without private are read by the listener classes and by ResetPwdTask in this package,
 * each of which holds this view as dialog.
 */
public class ResetPwdView extends RelativeLayout implements DialogView {
	Activity activity;
	private RelativeLayout contentLayout;
	private TextView smsCodeText;
	String phoneNumber;
	String loginAccount;
	private String extraString;
	ActionButton submitButton;
	/**
	 * Created at field initialisation, before the constructor body runs, and attached to
	 * submitButton there.
	 */
	private View.OnClickListener submitClickListener = new SubmitClickListener(this);
    /**
     * Set by showWithData; while it is null, both submit paths stop without sending a request.
     */
    String smsCode;
    private ThemeHelper themeHelper;
    /**
     * The current tip row inside contentLayout, or null when no tip is shown; showError creates it
     * and removeErrorView clears it.
     */
    private View errorView;

    /**
     * Unlike showWithData, this only makes the view visible and leaves the fields and input as
     * they were.
     */
    @Override
    public final void show() {
        this.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding also dismisses the loading dialog if one was set and drops the error tip, so neither
     * stays after the view is gone.
     */
    @Override
    public final void hide() {
        this.setVisibility(View.GONE);
        if (this.loginProgress != null) {
            this.loginProgress.dismiss();
        }
        removeErrorView();
    }

    /**
     * Passed to IntentUtil.parseIntent by ResetPwdTask before the request URL is built.
     */
    Intent intent;
    /**
     * Receives action 2 with the login map after the server accepts the new password.
     */
    ActionCallback callback;

    /**
     * Builds the whole view tree at once; passwordInput exists only after createInputView runs
     * inside this constructor, so the listeners can rely on it once construction ends.
     */
    public ResetPwdView(Activity activity, String info, Intent intent,
                        ActionCallback callback) {
        super(activity);
        this.activity = activity;
        this.extraString = info;
        this.intent = intent;
        this.callback = callback;

        themeHelper = ThemeHelper.getInstance(this.activity);
        this.setBackgroundDrawable(ThemeHelper.getDrawable(-1073741797));
        this.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtil.dpToPx(
                activity, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);

        // The same 16dp margin on all four sides insets contentLayout inside this view.
        int margin = DensityUtil.dpToPx(activity, 16f);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.bottomMargin = margin;
        contentLayout = new RelativeLayout(activity);
        contentLayout.setLayoutParams(params);
        this.addView(contentLayout);

        // These locals alias the same contentLayout and activity as the fields, so each block
        // below adds into one container.
        RelativeLayout contentLayout = this.contentLayout;
        Activity activity2 = activity;
        {
            TextView textView = new TextView(activity2);
            RelativeLayout.LayoutParams relayoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            relayoutparams.topMargin = DensityUtil.dpToPx(activity2, 24.0F);
            relayoutparams.bottomMargin = DensityUtil.dpToPx(activity2, 18.0F);
            relayoutparams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            textView.setLayoutParams(relayoutparams);
            // IDs are enum ordinals, and rows are chained with BELOW on them, so the ordinals must
            // stay distinct within contentLayout for the rules to resolve.
            textView.setId(RegWaitViewId.RESET_PWD_TITLE_ID
                    .ordinal());
            textView.setGravity(Gravity.CENTER);
            // Dip units, so text size does not follow the user's font scale.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
            textView.setTextColor(Color.parseColor("#FF7F16"));
            textView.getPaint().setFakeBoldText(true);
            textView.setText(StringResolver.getString(StringIds.resetpwd_dlg_title));
            contentLayout.addView(textView);
        }

        {/*AutoGet*/
            RelativeLayout.LayoutParams autolayoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Placed under the title; holds a fixed label followed by smsCodeText.
            autolayoutparams.addRule(RelativeLayout.BELOW,
                    RegWaitViewId.RESET_PWD_TITLE_ID
                            .ordinal());
            LinearLayout linearLayout = new LinearLayout(activity2);
            linearLayout.setLayoutParams(autolayoutparams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout
                    .setId(RegWaitViewId.RESET_PWD_AUTO_GET_ID
                            .ordinal());
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);

            TextView textView = new TextView(activity2);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(StringResolver
                    .getString(StringIds.reset_pwd_sms_code_getted_txt));
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
            linearLayout.addView(textView);

            // Kept in a field so showWithData can fill in the code later; it stays empty until
            // then.
            this.smsCodeText = textView = new TextView(activity2);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(Color.parseColor("#168fff"));
            textView.setText("");
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
            linearLayout.addView(textView);
            contentLayout.addView(linearLayout);
        }

        RelativeLayout contentLayout2 = this.contentLayout;
        Activity activity3 = activity2;
        {
            // Fixed 47dp row under the SMS-code line; showError anchors its tip ABOVE this row's
            // ID.
            RelativeLayout.LayoutParams relayoutparams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(activity2, 47.0F));
            relayoutparams.addRule(RelativeLayout.BELOW,
                    RegWaitViewId.RESET_PWD_AUTO_GET_ID
                            .ordinal());
            relayoutparams.topMargin = DensityUtil.dpToPx(activity3, 14F);
            LinearLayout linearLayout = new LinearLayout(activity3);
            linearLayout.setLayoutParams(relayoutparams);
            linearLayout
                    .setId(RegWaitViewId.RESET_PWD_NEW_PWD_ID
                            .ordinal());
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams inputRowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 with MATCH_PARENT makes the input row fill the horizontal LinearLayout.
            inputRowParams.weight = 1.0F;
            linearLayout.addView(
                    this.createInputView(
                            activity3,
                            inputRowParams,
                            StringResolver
                                    .getString(StringIds.reset_pwd_newpwd_txt),
                            StringResolver
                                    .getString(StringIds.reset_pwd_newpwd_hint)),
                    inputRowParams);
            contentLayout2.addView(linearLayout);
        }

        RelativeLayout contentLayout3 = this.contentLayout;
        {
            RelativeLayout.LayoutParams buttonRowParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            buttonRowParams.addRule(RelativeLayout.BELOW,
                    RegWaitViewId.RESET_PWD_NEW_PWD_ID
                            .ordinal());
            buttonRowParams.topMargin = DensityUtil.dpToPx(activity3, 16F);
            LinearLayout linearLayout = new LinearLayout(activity3);
            linearLayout.setLayoutParams(buttonRowParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout
                    .setId(RegWaitViewId.RESET_PWD_START_GAME_ID
                            .ordinal());

            submitButton = new ActionButton(activity3);
            submitButton.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(activity, 47)));
            submitButton.setGravity(Gravity.CENTER);
            submitButton.setTextColor(Color.WHITE);
            submitButton.setText(StringResolver
                    .getString(StringIds.reset_pwd_btn_txt));
            submitButton.initStyle();
            submitButton.initPressEffect();
            // Both this button and the keyboard's Done action run the same checks and start
            // ResetPwdTask.
            submitButton.setOnClickListener(submitClickListener);
            submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeButton);
            ThemeHelper.setStateBackground(submitButton, -1073741764, -1073741763, -1073741763);
            linearLayout.addView(submitButton);
            linearLayout.setPadding(0,0,0, DensityUtil.dpToPx(activity,10));
            contentLayout3.addView(linearLayout);
        }
    }


    /**
     * Reads the smscode, phone_number and login_account entries, and a missing entry becomes null.
     * A null smscode leaves the old text in smsCodeText but sets smsCode to null, so submits stop
     * until data with a code arrives. Clearing the input makes PwdTextWatcher hide the clear icon,
     * and requestFocus can bring up the keyboard through FocusShowKeyboardListener.
     */
    public final void showWithData(Map map) {
        this.setVisibility(View.VISIBLE);
        this.smsCode = (String) map.get("smscode");
        if (this.smsCode != null) {
            this.smsCodeText.setText(this.smsCode);
        }
        this.phoneNumber = (String) map.get("phone_number");
        this.loginAccount = (String) map.get("login_account");
        passwordInput.setText("");
        passwordInput.requestFocus();
    }

    /**
     * hide() checks this for null, but the submit paths call it directly.
     */
    public void setManualLoginProgress(LoadingController loginProgress) {
        this.loginProgress = loginProgress;
    }

    /**
     * Supplied by setManualLoginProgress, not by the constructor.
     */
    LoadingController loginProgress;
    /**
     * Created by createInputView during construction and shared with every listener and with
     * ResetPwdTask.
     */
    CodeEditText passwordInput;



// =========================
// removeErrorView
// =========================

final void removeErrorView() {
	// Does nothing when no tip is shown; otherwise it detaches the row so the next showError
	// builds a fresh one.
	if (errorView != null) {
		contentLayout.removeView(errorView);
		errorView = null;
	}
}

// =========================
// showError
// =========================

// Shows the message in a tip above the new-password row; the tip view is created once and reused.
void showError(String message) {
	// The row is reused: only the text changes, found by the fixed ID given to the text view
	// below.
	if (errorView != null) {

		((TextView) errorView.findViewById(10001)).setText(message);

	} else {
		RelativeLayout tipRow = new RelativeLayout(activity);

		RelativeLayout.LayoutParams relayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// With ABOVE, RelativeLayout also subtracts the anchor's top margin, so the -14dp bottom
		// margin cancels the row's 14dp top margin and the tip's bottom edge lines up with the
		// row's top edge.
		relayoutparams.addRule(RelativeLayout.ABOVE,
				RegWaitViewId.RESET_PWD_NEW_PWD_ID.ordinal());
		relayoutparams.bottomMargin = DensityUtil.dpToPx(activity, -14F);

		contentLayout.addView(tipRow, relayoutparams);

		TextView textView = new TextView(activity);
		textView.setId(10001);
		textView.setText(message);
		textView.setTextColor(Color.parseColor("#e46052"));
		themeHelper.setBackground(textView, -1073741766);
		textView.setPadding(4, 0, 4, 0);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeSmall);

		RelativeLayout.LayoutParams txtlayoutparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		tipRow.addView(textView, txtlayoutparams);

		// Starts invisible and is made visible by ShowErrorViewRunnable in a later message-queue
		// pass rather than during this call.
		textView.setVisibility(View.INVISIBLE);
		textView.post(new ShowErrorViewRunnable(this,textView));

		// Stores the row, not the text view, so removeErrorView detaches the whole tip.
		errorView = tipRow;


	}
}

// =========================
// createInputView
// =========================

// Builds the new-password row: label, password input and a clear icon shown while the input has text.
private LinearLayout createInputView(
		Activity activity,
		LinearLayout.LayoutParams inputParams,
		String label,
		String hint) {
	LinearLayout linearLayout = new LinearLayout(activity);
	linearLayout.setLayoutParams(inputParams);

	// Zero width with weight 1 gives the edit text all the width left after the label and the 20dp
	// clear icon.
	LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(0,
			ViewGroup.LayoutParams.WRAP_CONTENT);
	editParams.weight = 1.0F;
	LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT,
			ViewGroup.LayoutParams.WRAP_CONTENT);

	linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    ThemeHelper.setBackground(linearLayout, -1073741801);
    linearLayout.setPadding(DensityUtil.dpToPx(activity, 5f),0,DensityUtil.dpToPx(activity, 8f), 0);
    linearLayout.setGravity(Gravity.CENTER_VERTICAL);

	TextView textView = new TextView(activity);
	textView.setTextColor(Color.BLACK);
	textView.setText(label);
	textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
	linearLayout.addView(textView, layoutparams);

	passwordInput = new CodeEditText(activity);
	passwordInput.setTextColor(Color.BLACK);
	passwordInput.setSingleLine(true);
	passwordInput.setHintTextColor(Color.LTGRAY);
	passwordInput.setHint(hint);
	passwordInput.setTextSize(TypedValue.COMPLEX_UNIT_DIP, Dimens.textSizeNormal);
	passwordInput.setBackgroundColor(Color.TRANSPARENT);
	// Plain text input type, so the password shows as typed rather than masked.
	passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);
	passwordInput.setPadding(DensityUtil.dpToPx(activity, 10F), 0, 0, 0);
	passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);

	// Caps typed text at 20 characters, matching the upper limit in the submit checks.
	InputFilter[] filters = {new InputFilter.LengthFilter(20)};
	passwordInput.setFilters(filters);
	passwordInput.initStyle();
	passwordInput.initCursor();
	passwordInput.setOnEditorActionListener(new PwdEditorActionListener(this));
	passwordInput.initImeAction();
	passwordInput.initKeyListener();
	passwordInput.setOnFocusChangeListener(new FocusShowKeyboardListener(this,activity));
	linearLayout.addView(passwordInput, editParams);

	ImageView imageView = new ImageView(activity);
    ThemeHelper.setImage(imageView, 1073741835);
    imageView.setVisibility(View.GONE);
    // The icon starts hidden; PwdTextWatcher shows it while there is text, and this listener
    // empties the input.
    imageView.setOnClickListener(new ClearInputClickListener(this));
	linearLayout.addView(imageView, new LinearLayout.LayoutParams(
			DensityUtil.dpToPx(activity, 20), DensityUtil.dpToPx(activity, 20)));

	passwordInput.initTextWatcher();
	passwordInput.initClearButton();
	// Given the icon so that onTextChanged can toggle its visibility.
	passwordInput.addTextChangedListener(new PwdTextWatcher(this, imageView));

	return linearLayout;
}
}
