package com.qihoo.gamecenter.sdk.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.common.core.login.ui.SetPasswordView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.QihooAccountService;

/** Registration by an SMS code (host code 259 with a phone_number: action 9), with the 120 s resend lock. */
@RunWith(AppTestRunner.class)
public class SmsRegisterTest {

    @Test
    public void typedCodeRegistersThePhoneAndShowsItsPassword() throws Exception {
        LoginHost host = new LoginHost(new Intent().putExtra("function_code", 259).putExtra("phone_number", "13700137000"));
        final RegWaitSmsCodeDialog d = LoginHost.awaitView(host, RegWaitSmsCodeDialog.class);
        assertTrue(!d.resendButton.isEnabled());
        assertTrue(d.resendButton.getText().toString().contains("120s"));
        // Idling 60 s leaves 60 of the 120 s. The next 61 s passes the full 120 (60 + 61 = 121),
        // so the button is enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(d.resendButton.getText().toString().contains("60s"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(d.resendButton.isEnabled());

        // Submitting before any code is typed must not register the account.
        d.submitButton.performClick();
        assertTrue(!QihooAccountService.hasAccount("13700137000"));
        d.codeInput.setText(QihooAccountService.smsOutbox("13700137000"));
        d.submitButton.performClick();
        LoginHost.awaitView(host, SetPasswordView.class);
        assertEquals(View.GONE, d.getVisibility());
        assertTrue(QihooAccountService.hasAccount("13700137000"));
    }
}
