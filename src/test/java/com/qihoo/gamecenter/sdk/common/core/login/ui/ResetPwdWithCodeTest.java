/*
 * Checks the code-based password reset reached from the 258 login screen: findPasswordFor submits
 * the account, the reset view appears, and a wrong and then the right SMS code are submitted. The
 * right code is read from QihooAccountService's outbox for the bound phone, so the test never
 * types a guessed code.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.QihooAccountService;

/** Reset the password with the code typed from the bound phone's SMS, then log in. */
@RunWith(AppTestRunner.class)
public class ResetPwdWithCodeTest {

    @Test
    public void wrongCodeIsToldAtTheCodeRowRightOneResetsAndLogsIn() throws Exception {
        QihooAccountService.addAccount("hoardkeeper", "13200132000", "oldpass3");
        final LoginHost host = new LoginHost(258);
        host.findPasswordFor("hoardkeeper");
        final ResetPwdView r = LoginHost.awaitView(host, ResetPwdView.class);

        r.codeInput.setText("000000");
        r.pwdInput.setText("goldpile4");
        r.submitButton.performClick();
        // The error text comes back from the server, so the test waits for the view with id 10001
        // to exist before reading it.
        LoginHost.await(() -> r.findViewById(10001) != null);
        assertEquals(StringResolver.get(StringIds.serverret_smscode_wrong), ((TextView) r.findViewById(10001)).getText().toString());

        // The code sent to the bound phone is taken from the account service's outbox.
        r.codeInput.setText(QihooAccountService.smsOutbox("13200132000"));
        r.pwdInput.setText("goldpile4");
        r.submitButton.performClick();
        JSONObject json = host.awaitResult();
        assertEquals(0, json.getInt("errno"));
        assertEquals("hoardkeeper", json.getJSONObject("data").getString("account"));
        // Runs whatever the finishing host still has queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
