/*
 * Tests phone-number login and registration: sim() makes the shadow TelephonyManager report a
 * ready SIM and a line number before the host starts, and the one-key dialog on 257 or the
 * register button on 258 uses that number. A +86 prefix is dropped, so the resulting account is
 * the bare eleven-digit number. Without a number the register button fails locally and the caller
 * gets no result.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.ViewSearch;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** One-key login on function code 257 with a SIM that tells its number. */
@RunWith(AppTestRunner.class)
public class OneKeyLoginTest {

    /**
     * Sets the SIM to ready with the given number; an empty string leaves a ready SIM with no
     * usable number.
     */
    private static void sim(String number) {
        TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setLine1Number(number);
    }

    @Test
    public void oneKeyButtonRegistersThePhoneAndLogsItIn() throws Exception {
        sim("+8613800138000");
        final LoginHost host = new LoginHost(257);
        OneKeyLoginDialog d = host.find(OneKeyLoginDialog.class);
        assertEquals(View.VISIBLE, d.getVisibility());
        // One tap registers the number and logs it in; the account in the result lacks the country
        // prefix given to sim().
        d.onekeyButton.performClick();
        JSONObject json = host.awaitResult();
        assertEquals(0, json.getInt("errno"));
        assertEquals("13800138000", json.getJSONObject("data").getString("account"));
    }

    @Test
    public void softwareLicenceLinkShowsTheLicenceText() throws Exception {
        sim("13900139001");
        LoginHost host = new LoginHost(257);
        String link = StringResolver.get(StringIds.soft_license_tip);
        // The licence link is searched inside the one-key dialog only, and the alert it opens must
        // carry the licence text as its message.
        ViewSearch.first(host.find(OneKeyLoginDialog.class), v -> v instanceof TextView && link.equals(((TextView) v).getText().toString())).performClick();
        assertEquals(StringResolver.get(StringIds.soft_license_text), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void closeIconGivesTheCancelResult() throws Exception {
        sim("13900139000");
        // With login_show_close_icon set, tapping the close icon finishes the host and sends
        // exactly one result, the cancel one.
        LoginHost host = new LoginHost(new android.content.Intent().putExtra("function_code", 257)
                .putExtra("login_show_close_icon", true));
        host.find(OneKeyLoginDialog.class).closeIcon.performClick();
        assertTrue(host.activity.isFinishing());
        assertEquals("[" + ContainerActivity.CANCEL_RESULT + "]", host.results.toString());
    }

    @Test
    public void registerButtonOfTheLoginInputRegistersTheSimsNumber() throws Exception {
        sim("13100131000");
        final LoginHost host = new LoginHost(258);
        // The register button on the 258 input screen registers the SIM's number without any
        // typing.
        host.find(LoginInputDialog.class).registerButton.performClick();
        assertEquals("13100131000", host.awaitResult().getJSONObject("data").getString("account"));
    }

    @Test
    public void simWithoutNumberShowsThePhoneCheckFailure() throws Exception {
        sim("");
        LoginHost host = new LoginHost(258);
        final LoginInputDialog d = host.find(LoginInputDialog.class);
        d.registerButton.performClick();
        // The failure shows in the error tip, the button keeps its quick-register label and no
        // result reaches the caller.
        LoginHost.await(() -> d.inputErrorTip.getVisibility() == View.VISIBLE);
        assertEquals(StringResolver.get(StringIds.phone_check_failed), d.inputErrorTip.getText().toString());
        assertEquals(StringResolver.get(StringIds.reg_quick_register), d.registerButton.getText().toString());
        assertTrue(host.results.isEmpty());
    }
}
