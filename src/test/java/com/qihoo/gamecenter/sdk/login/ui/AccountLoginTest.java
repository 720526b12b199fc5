/*
 * Drives account login on function code 258 end to end: login() types account and password into
 * the LoginInputDialog and taps the button, the request goes to the account service, and the
 * outcome shows either as the error tip or as JSON in LoginHost.results. Later hosts see what
 * earlier ones saved, so several tests log in once with one host and then check a second or third
 * host. Waits use LoginHost.await because replies arrive from other threads.
 */
package com.qihoo.gamecenter.sdk.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dravonor.meetmydragons.AppTestRunner;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.QihooAccountService;

/** Account login through the host's function code 258, as a game starts it. */
@RunWith(AppTestRunner.class)
public class AccountLoginTest {

    /**
     * Fills both fields and taps login without waiting, so callers wait on the tip or the result
     * themselves.
     */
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
        // The input dialog is the first screen shown for 258.
        assertEquals(View.VISIBLE, d.getVisibility());

        login(d, "dragonfan", "wrong123");
        LoginHost.await(() -> d.inputErrorTip.getVisibility() == View.VISIBLE);
        // The tip carries the server's error number, and the caller gets nothing for a failed try.
        assertTrue(d.inputErrorTip.getText().toString().contains("5007"));
        assertTrue(host.results.isEmpty());

        login(d, "dragonfan", "secret88");
        JSONObject json = host.awaitResult();
        assertEquals(0, json.getInt("errno"));
        assertEquals("dragonfan", json.getJSONObject("data").getString("account"));
        // A successful login hands over the account and a qid, and the host activity finishes.
        assertNotNull(json.getJSONObject("data").getString("qid"));
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void savedAccountIsPickedFromDropDownAndCanBeDeleted() throws Exception {
        QihooAccountService.addAccount("wingrider", null, "flyhigh9");
        final LoginHost first = new LoginHost(258);
        login(first.find(LoginInputDialog.class), "wingrider", "flyhigh9");
        LoginHost.await(() -> !first.results.isEmpty());

        final LoginHost second = new LoginHost(258);
        final LoginInputDialog d = second.find(LoginInputDialog.class);
        // The first host's login saved one account, so the second host's adapter holds exactly
        // that one.
        assertEquals(1, d.accountAdapter.getCount());
        // Clearing the field and opening the drop-down shows the saved list; the looper is idled
        // after each step so the list is laid out before its row position is read.
        d.accountInput.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        d.dropDownView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // a tap on the first row, through the window as a finger gives it
        int[] at = new int[2];
        // Offsets of 9 pixels put the touch inside the row rather than on its corner.
        d.accountListView.getChildAt(0).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            second.activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 9, at[1] + 9, 0));
        }
        // One second of looper time lets work posted by the tap run before the account text is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("wingrider", d.getAccountText());
        d.loginButton.performClick();
        LoginHost.await(() -> !second.results.isEmpty());
        assertEquals(0, new JSONObject(second.results.get(0)).getInt("errno"));

        // The third host fills in the last used account; tapping child 1 of the first row removes
        // it from the list, the field and the account manager's local list.
        LoginHost third = new LoginHost(258);
        LoginInputDialog d3 = third.find(LoginInputDialog.class);
        assertEquals("wingrider", d3.getAccountText());
        View row = d3.accountAdapter.getView(0, null, d3.accountListView);
        ((android.view.ViewGroup) row).getChildAt(1).performClick();
        LoginHost.await(() -> d3.accountAdapter.getCount() == 0);
        assertEquals("", d3.getAccountText());
        assertTrue(d3.loginManager.getAccountManager().localAccounts.isEmpty());
    }

    @Test
    public void captchaIsAskedAfterRepeatedErrorsAndLetsTheLoginThrough() throws Exception {
        QihooAccountService.addAccount("firebreath", null, "hotstuff7");
        final LoginHost host = new LoginHost(258);
        final LoginInputDialog d = host.find(LoginInputDialog.class);
        // Each round clears errorCode and hides the tip so the wait sees this round's tip, not the
        // previous one; three wrong passwords lead to the captcha.
        for (int i = 0; i < 3; i++) {
            d.errorCode = "";
            d.inputErrorTip.setVisibility(View.INVISIBLE);
            login(d, "firebreath", "nothot" + i);
            LoginHost.await(() -> d.inputErrorTip.getVisibility() == View.VISIBLE);
        }
        // After the third failure the tip carries 5010 and the security-code row is shown;
        // verifyCode is filled in later, hence the wait.
        assertTrue(d.inputErrorTip.getText().toString().contains("5010"));
        assertTrue(d.isSecurityCodeVisible());
        LoginHost.await(() -> d.verifyCode != null);

        // The account service gives the text for that verifyCode, so the right password plus the
        // right captcha gets through.
        d.securityCodeInput.setText(QihooAccountService.captchaText(d.verifyCode));
        login(d, "firebreath", "hotstuff7");
        assertEquals(0, host.awaitResult().getInt("errno"));
    }

    @Test
    public void emptyAccountAndBadCharactersAreRefusedBeforeAnyRequest() throws Exception {
        LoginHost host = new LoginHost(258);
        LoginInputDialog d = host.find(LoginInputDialog.class);
        // Both refusals happen before any request: the tip shows without waiting, the second text
        // differs from the empty-account one, no manual login is active and no result came back.
        login(d, "", "whatever1");
        assertEquals(View.VISIBLE, d.inputErrorTip.getVisibility());
        String emptyTip = d.inputErrorTip.getText().toString();
        login(d, "bad<name>", "whatever1");
        assertTrue(!emptyTip.equals(d.inputErrorTip.getText().toString()));
        assertTrue(!d.isManualLoginActive());
        assertTrue(host.results.isEmpty());
    }

    @Test
    public void code257LogsTheLastAccountInByItsCachedQtWithoutInput() throws Exception {
        QihooAccountService.addAccount("skywatcher", null, "cloudy55");
        final LoginHost first = new LoginHost(258);
        login(first.find(LoginInputDialog.class), "skywatcher", "cloudy55");
        LoginHost.await(() -> !first.results.isEmpty());

        // Code 257 needs no input: with the first host's login saved, the new host logs in by
        // itself and returns the same account.
        final LoginHost again = new LoginHost(257);
        LoginHost.await(() -> !again.results.isEmpty());
        JSONObject json = new JSONObject(again.results.get(0));
        assertEquals(0, json.getInt("errno"));
        assertEquals("skywatcher", json.getJSONObject("data").getString("account"));
    }
}
