/*
 * Builds the order page in code and switches what it shows from the order map it is given. Before
 * setOrder, the page shows only its title. Afterwards, refresh fills in the order text and, by the
 * map's paypwd_set value, chooses between the password form and the pay and reset buttons. Clicks
 * go to the PayActionListener: the form's values to submitSecurityInfo, and the pay and reset
 * buttons to showPayView and showResetView, with fields taken from the order.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

/**
 * The main page: the order from the wallet server, then either the pay and reset buttons or, while the
 * user has no Q-coin pay password, the form that sets it with a security question.
 */
class OrderView extends LinearLayout implements View.OnClickListener
{
    private final OrderInfo orderInfo;
    private final PayActionListener listener;
    HashMap order;
    TextView infoView;
    LinearLayout securityForm;
    EditText loginPwdEdit, payPwdEdit, questionEdit, answerEdit;
    Button submitButton, payButton, resetButton;

    OrderView(Activity activity, OrderInfo orderInfo, PayActionListener listener)
    {
        super(activity);
        this.orderInfo = orderInfo;
        this.listener = listener;
        setOrientation(VERTICAL);
        int pad = ScreenUtil.dp(16);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(activity);
        title.setText(ResUtil.getString(StringRes.app_title));
        title.setTextColor(Color.BLACK);
        title.setTextSize(20);
        addView(title);
        infoView = new TextView(activity);
        infoView.setTextColor(Color.DKGRAY);
        infoView.setPadding(0, pad, 0, pad);
        addView(infoView);

        // The form must exist before the edit calls below, because edit adds each field to it.
        securityForm = new LinearLayout(activity);
        securityForm.setOrientation(VERTICAL);
        loginPwdEdit = edit(activity, StringRes.login_pwd, true);
        payPwdEdit = edit(activity, StringRes.pay_pwd, true);
        questionEdit = edit(activity, StringRes.question, false);
        answerEdit = edit(activity, StringRes.answer, false);
        // Submit sits inside the form, so it hides with it; pay and reset are added to the page
        // itself, below the form.
        submitButton = button(activity, securityForm, StringRes.submit);
        addView(securityForm);
        payButton = button(activity, this, StringRes.pay);
        resetButton = button(activity, this, StringRes.reset_pwd);
        // With no order yet, this leaves the info text empty and hides both the form and the two
        // buttons.
        refresh();
    }

    private EditText edit(Activity activity, StringRes hint, boolean password)
    {
        EditText edit = new EditText(activity);
        edit.setTextColor(Color.BLACK);
        edit.setHintTextColor(Color.GRAY);
        edit.setHint(ResUtil.getString(hint));
        if(password)
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        securityForm.addView(edit);
        return edit;
    }

    private Button button(Activity activity, LinearLayout parent, StringRes text)
    {
        Button button = new Button(activity);
        button.setText(ResUtil.getString(text));
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    void setOrder(HashMap order)
    {
        this.order = order;
        refresh();
    }

    /** Shows the order as it now stands. */
    void refresh()
    {
        boolean shown = order != null;
        // Only the string "1" counts as set; for example "0", a missing key or no order all give
        // false.
        boolean pwdSet = shown && "1".equals(order.get("paypwd_set"));
        infoView.setText(shown ? ResUtil.getString(StringRes.order_product) + order.get("product") + "\n"
                + ResUtil.getString(StringRes.order_amount) + order.get("amount") + "\n"
                + ResUtil.getString(StringRes.order_account) + order.get("login_name") : "");
        // The form shows only for a loaded order without a pay password, and pay and reset show
        // only with one, so the two are never visible together.
        securityForm.setVisibility(shown && !pwdSet ? VISIBLE : GONE);
        payButton.setVisibility(pwdSet ? VISIBLE : GONE);
        resetButton.setVisibility(pwdSet ? VISIBLE : GONE);
    }

    /** Public, so that QcoinActivity can pass the change on to its page. */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View v)
    {
        if(v == submitButton)
        {
            listener.submitSecurityInfo(loginPwdEdit.getText().toString(), payPwdEdit.getText().toString(),
                    questionEdit.getText().toString(), answerEdit.getText().toString());
            return;
        }
        // Pay and reset are disabled before the request and passed on as the button; nothing in
        // this class enables them again.
        v.setEnabled(false);
        // Any other view reaching this point is the reset button, the only other view whose
        // listener this class sets.
        if(v == payButton)
            listener.showPayView("MOBILE_QCOIN", (String)order.get("order_token"), v);
        else
            listener.showResetView("MOBILE_QCOIN_RESET", (String)order.get("login_name"),
                    (String)order.get("bind_phone"), orderInfo.token, (String)order.get("avoid_type"), v);
    }
}
