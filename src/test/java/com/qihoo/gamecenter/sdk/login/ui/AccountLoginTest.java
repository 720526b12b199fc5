package com.qihoo.gamecenter.sdk.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dravonor.meetmydragons.AppTestRunner;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.QihooAccountService;

/** J1/J2: account login through the host's function code 258, as a game starts it. */
@RunWith(AppTestRunner.class)
public class AccountLoginTest {

    private static void login(LoginInputDialog d, String account, String pwd) {
        d.accountInput.setText(account);
        d.pwdInput.setText(pwd);
        d.loginButton.performClick();
    }

    @Test
    public void wrongPasswordShowsTipWithCodeThenRightOneHandsJsonToCaller() throws Exception {
        QihooAccountService.addAccount("dragonfan", null, "secret88");
        final LoginHost host = new LoginHost(258);
        final LoginInputDialog d = host.find(LoginInputDialog.class);
        assertEquals(View.VISIBLE, d.getVisibility());

        login(d, "dragonfan", "wrong123");
        LoginHost.await(() -> d.inputErrorTip.getVisibility() == View.VISIBLE);
        assertTrue(d.inputErrorTip.getText().toString().contains("5007"));
        assertTrue(host.results.isEmpty());

        login(d, "dragonfan", "secret88");
        LoginHost.await(() -> !host.results.isEmpty());
        JSONObject json = new JSONObject(host.results.get(0));
        assertEquals(0, json.getInt("errno"));
        assertEquals("dragonfan", json.getJSONObject("data").getString("account"));
        assertNotNull(json.getJSONObject("data").getString("qid"));
        assertTrue(host.activity.isFinishing());
    }
}
