/*
 * Builds the reset window: a back button, a title with the account name, a phone field filled with
 * the bound phone, an SMS code field, and the get-code and submit buttons. Clicks go to the
 * PayActionListener, and the host drives the code button through onSmsRequesting, onSmsSendFailed
 * and startCountdown. The countdown runs as this Runnable, reposted on the root view once a
 * second.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The window that resets the Q-coin pay password with a code sent by SMS to the bound phone.
 */
class ResetPwdView implements View.OnClickListener, Runnable
{
    private final String avoidType;
    private final PayActionListener listener;
    LinearLayout rootView;
    EditText phoneEdit, codeEdit;
    Button backButton, codeButton, submitButton;
    private int countdown;

    ResetPwdView(Activity activity, String loginName, String bindPhone, String token, String avoidType,
            PayActionListener listener)
    {
        this.avoidType = avoidType;
        this.listener = listener;
        rootView = new LinearLayout(activity);
        rootView.setOrientation(LinearLayout.VERTICAL);
        // button adds to rootView, so the page order follows these calls: back at the top,
        // get-code and submit at the bottom.
        backButton = button(activity, StringRes.back);
        TextView title = new TextView(activity);
        title.setText(ResUtil.getString(StringRes.reset_title) + "\n" + ResUtil.getString(StringRes.order_account) + loginName);
        title.setTextColor(Color.BLACK);
        rootView.addView(title);
        phoneEdit = new EditText(activity);
        phoneEdit.setTextColor(Color.BLACK);
        phoneEdit.setHintTextColor(Color.GRAY);
        phoneEdit.setHint(ResUtil.getString(StringRes.phone));
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneEdit.setText(bindPhone);
        rootView.addView(phoneEdit);
        codeEdit = new EditText(activity);
        codeEdit.setTextColor(Color.BLACK);
        codeEdit.setHintTextColor(Color.GRAY);
        codeEdit.setHint(ResUtil.getString(StringRes.sms_code));
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        rootView.addView(codeEdit);
        codeButton = button(activity, StringRes.get_sms_code);
        submitButton = button(activity, StringRes.submit);
    }

    private Button button(Activity activity, StringRes text)
    {
        Button button = new Button(activity);
        button.setText(ResUtil.getString(text));
        button.setOnClickListener(this);
        rootView.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return button;
    }

    View getView()
    {
        return rootView;
    }

    void setSmsCode(String smsCode)
    {
        codeEdit.setText(smsCode);
    }

    void onSmsRequesting()
    {
        codeButton.setEnabled(false);
    }

    /**
     * Only a failed send enables the button again here; onSmsSendSuccess leaves it off until a
     * countdown ends.
     */
    void onSmsSendFailed()
    {
        codeButton.setEnabled(true);
    }

    void onSmsSendSuccess()
    {
        // Moves focus to the code field so the user can type the code straight away.
        codeEdit.requestFocus();
    }

    /** Keeps the get-code button off for that many seconds, showing the seconds left. */
    void startCountdown(int seconds)
    {
        // Drops any pending tick first, so restarting never runs two countdowns at once.
        rootView.removeCallbacks(this);
        countdown = seconds;
        run();
    }

    @Override
    public void run()
    {
        // For example, startCountdown(60) shows 60, 59, … 1, one second apart, then at 0 enables
        // the button and restores its label; a value of 0 or less restores it at once.
        if(countdown > 0)
        {
            codeButton.setEnabled(false);
            codeButton.setText(countdown + ResUtil.getString(StringRes.seconds));
            countdown--;
            rootView.postDelayed(this, 1000);
        }
        else
        {
            codeButton.setEnabled(true);
            codeButton.setText(ResUtil.getString(StringRes.get_sms_code));
        }
    }

    void goBack()
    {
        listener.onViewClosed(ResetPwdView.class.getName());
    }

    @Override
    public void onClick(View v)
    {
        // Both fields are read for every click, though back ignores them.
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // The code request always uses MOBILE_QCOIN_RESET; submit calls startResetTask when
        // avoidType is null or empty, and otherwise calls startResetTaskWithType with avoidType as
        // the source.
        if(v == backButton)
            goBack();
        else if(v == codeButton)
            listener.requestSmsCode("MOBILE_QCOIN_RESET", phone);
        else if(TextUtils.isEmpty(avoidType))
            listener.startResetTask(phone, code);
        else
            listener.startResetTaskWithType(avoidType, phone, code);
    }
}
