/*
 * Covers the find-password path from the login input: findPasswordFor types an account, follows
 * the forgot link and submits it on FindPasswordView, after which the account service either
 * answers with an error or sends a code to the bound phone and the reset view opens. The code can
 * be typed from the outbox or arrive as an SMS broadcast picked up by a registered receiver.
 * Customer-service and registration links are reached by calling the first ClickableSpan in a
 * TextView's text directly.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.zentero.qcoinpay.QcoinActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.QihooAccountService;

/** Find password from the login input, reset with a received code, customer service. */
@RunWith(AppTestRunner.class)
public class FindPasswordTest {

    /**
     * Calls the first clickable span of the view's text; the text must be a Spanned with at least
     * one such span.
     */
    private static void clickSpan(TextView view) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
    }

    @Test
    public void boundPhoneGetsACodeAndTheResetScreenOpensUnknownAccountIsTold() throws Exception {
        QihooAccountService.addAccount("caveguard", "13400134000", "oldpass1");
        final LoginHost host = new LoginHost(258);
        // An unknown account is tried first; the error shows in the view with id 10001 once the
        // reply arrives.
        host.findPasswordFor("nosuchdrake");
        final FindPasswordView f = host.find(FindPasswordView.class);
        LoginHost.await(() -> f.findViewById(10001) != null);
        assertEquals(StringResolver.get(StringIds.serverret_account_not_exist),
                ((TextView) f.findViewById(10001)).getText().toString());

        // The same find-password view is reused for a known account: a code goes to its bound
        // phone, the reset view shows and the find-password view is hidden.
        host.findPasswordFor("caveguard");
        LoginHost.awaitView(host, com.qihoo.gamecenter.sdk.common.core.login.ui.ResetPwdView.class);
        assertEquals(View.GONE, f.getVisibility());
        assertNotNull(QihooAccountService.smsOutbox("13400134000"));
    }

    @Test
    public void codeReceivedOnThisPhoneResetsThePasswordAndLogsIn() throws Exception {
        QihooAccountService.addAccount("nestkeeper", "13300133000", "oldpass2");
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM reports the bound number, which makes this the phone the code is sent to.
        shadowOf(tm).setLine1Number("13300133000");
        final LoginHost host = new LoginHost(258);
        host.findPasswordFor("nestkeeper");
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // The test waits until a receiver for SMS_RECEIVED exists before reading the outbox and
        // broadcasting.
        LoginHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(sms));
        String code = QihooAccountService.smsOutbox("13300133000");
        // while the code is awaited 下一步 says so, and a second tap sends no newer code
        FindPasswordView f = host.find(FindPasswordView.class);
        assertEquals(StringResolver.get(StringIds.reg_wait_sms_tip), f.submitButton.getText().toString());
        // The tap goes in as raw touch events so it passes through the button's touch handling;
        // the check waits for the progress dialog to close first.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            f.submitButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
        }
        LoginHost.await(() -> !f.loginProgress.isShowing());
        assertEquals(code, QihooAccountService.smsOutbox("13300133000"));
        // the phone network delivers the code that the account server sent to this phone
        RuntimeEnvironment.getApplication().sendBroadcast(sms.putExtra("format", "3gpp")
                .putExtra("pdus", new Object[] {QcoinActivityTest.smsPdu(code)}));
        ResetPwdView r = LoginHost.awaitView(host, ResetPwdView.class);

        // Five characters are refused at once, before any progress shows; eight characters reset
        // the password and log the account in.
        r.passwordInput.setText("abc12");
        r.submitButton.performClick();
        assertTrue(!r.loginProgress.isShowing());
        r.passwordInput.setText("newnest9");
        r.submitButton.performClick();
        JSONObject json = host.awaitResult();
        assertEquals(0, json.getInt("errno"));
        assertEquals("nestkeeper", json.getJSONObject("data").getString("account"));
    }

    @Test
    public void customerServicePageOpensTheHomepageAndGoesBack() throws Exception {
        LoginHost host = new LoginHost(258);
        LoginInputDialog d = host.find(LoginInputDialog.class);
        // The forgot link leads to FindPasswordView, and its service tip's span opens the
        // FindPasswordDialog page.
        d.forgetPwdLink.performClick();
        clickSpan(host.find(FindPasswordView.class).serviceTipView);
        FindPasswordDialog page = LoginHost.awaitView(host, FindPasswordDialog.class);

        // The homepage span starts a VIEW intent from the host activity; back then hides the page
        // and shows the login input again.
        clickSpan(page.homepageView);
        Intent browser = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://user.example", browser.getDataString());

        page.backButton.performClick();
        assertEquals(View.VISIBLE, d.getVisibility());
        assertEquals(View.GONE, page.getVisibility());
    }

    @Test
    public void hintUnderTheAccountLinksRegisteringANameAndCallsNoPhoneUnknown() throws Exception {
        LoginHost host = new LoginHost(258);
        LoginInputDialog d = host.find(LoginInputDialog.class);
        // The tip must lack the text checked below for a number carried over from the login input.
        d.accountInput.setText("13400134000");
        d.forgetPwdLink.performClick();
        FindPasswordView f = host.find(FindPasswordView.class);
        assertTrue(!f.checkTipView.getText().toString().contains("不存在"));
        // Clearing and retyping the name gives the field a fresh change, after which the tip holds
        // a link whose text contains 注册.
        f.usernameInput.setText("");
        f.usernameInput.setText("caveguard");
        Spanned tip = (Spanned) f.checkTipView.getText();
        ClickableSpan link = tip.getSpans(0, tip.length(), ClickableSpan.class)[0];
        assertTrue(tip.subSequence(tip.getSpanStart(link), tip.getSpanEnd(link)).toString().contains("注册"));
        // Following the link starts a new host activity with function code 259.
        link.onClick(f.checkTipView);
        assertEquals(259, shadowOf(host.activity).getNextStartedActivity().getIntExtra("function_code", 0));
    }
}
