/*
 * Drives the register screen opened by function code 259 and checks it against the accounts held
 * by QihooAccountService. Each test builds its own LoginHost, finds the RegisterView in the host
 * window and types into its inputs. Checks compare the rendered string from StringResolver, found
 * anywhere in the view tree by shows. Local refusals are checked right after
 * RegisterView.register, while steps that reach the server wait on LoginHost.await or awaitResult,
 * because replies arrive from other threads.
 */
package com.qihoo.gamecenter.sdk.c.a.n.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.dravonor.meetmydragons.ViewSearch;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import standin.QihooAccountService;

/** Register by name or e-mail on function code 259, with the contract box and the name check. */
@RunWith(AppTestRunner.class)
public class RegisterTest {

    /**
     * True when some TextView under v shows exactly the given text; a partial match does not
     * count.
     */
    private static boolean shows(View v, String text) {
        return ViewSearch.first(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString())) != null;
    }

    @Test
    public void takenNameIsToldOnLeavingTheField() throws Exception {
        // The name must already exist on the account side so that the name check can answer that
        // it is taken.
        QihooAccountService.addAccount("oldscale", null, "anything1");
        final LoginHost host = new LoginHost(259);
        final RegisterView view = host.find(RegisterView.class);
        // The check is tied to leaving the field, so focus is given first, the text set, and then
        // focus moved to the password field.
        view.accountInput.requestFocus();
        view.accountInput.setText("oldscale");
        view.passwordInput.requestFocus();
        // The check answers off the main thread, so the test waits until the view records the name
        // it last checked before looking for the tip.
        LoginHost.await(() -> "oldscale".equals(view.lastUsedName));
        assertTrue(shows(view, StringResolver.get(StringIds.reg_account_used)));
    }

    @Test
    public void shortWeakAndBadPasswordsOrNamesAreRefusedLocally() throws Exception {
        LoginHost host = new LoginHost(259);
        RegisterView view = host.find(RegisterView.class);
        view.accountInput.setText("newdrake");
        view.passwordInput.setText("abc");
        RegisterView.register(view);
        // The expected tip fills the format with 6, the minimum length the view is expected to put
        // in it; any other number would not match exactly.
        assertTrue(shows(view, String.format(StringResolver.get(StringIds.reg_pwd_too_short), 6)));
        // Six digits pass the length rule, so the next refusal must come from the strength rule.
        view.passwordInput.setText("123456");
        RegisterView.register(view);
        assertTrue(shows(view, StringResolver.get(StringIds.reg_pwd_poor)));
        // The name now has a space and an exclamation mark.
        view.accountInput.setText("new drake!");
        RegisterView.register(view);
        assertTrue(shows(view, StringResolver.get(StringIds.reg_name_with_special)));
        // None of the three tries created the account.
        assertTrue(!QihooAccountService.hasAccount("newdrake"));
    }

    @Test
    public void uncheckedContractAsksFirstThenRegistersAndLogsIn() throws Exception {
        final LoginHost host = new LoginHost(259);
        RegisterView view = host.find(RegisterView.class);
        // Feeds the view one reply in the map shape it receives, an HTTP code plus a JSON body,
        // then resets it before the real attempt.
        view.onResult(java.util.Map.of("http_error_code", "0", "result", "{\"errno\":5010,\"errmsg\":\"\"}"));
        view.reset();
        view.accountInput.setText("rider@dragons.net");
        view.passwordInput.setText("tail2tail");
        // The box starts checked, so one click leaves it unchecked and register must ask before
        // sending.
        view.contractCheckBox.performClick();
        assertTrue(!view.contractCheckBox.getCheckedState());
        RegisterView.register(view);
        // The question is the latest dialog shown; confirming it should tick the box and go on
        // with the registration.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the positive button posted before the box state is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.contractCheckBox.getCheckedState());

        // The JSON handed back to the caller names the e-mail as the account, and the account
        // service now knows it.
        JSONObject json = host.awaitResult();
        assertEquals(0, json.getInt("errno"));
        assertEquals("rider@dragons.net", json.getJSONObject("data").getString("account"));
        assertTrue(QihooAccountService.hasAccount("rider@dragons.net"));
    }

    @Test
    public void licenceAndContractLinksShowTheirTextInTheLandscapeHost() throws Exception {
        // Both the login screen (258) and the register screen (259) carry a link: the licence tip
        // on 258, the user contract on 259.
        for (int code : new int[] {258, 259}) {
            LoginHost host = new LoginHost(code);
            String link = StringResolver.get(code == 258 ? StringIds.soft_license_tip : StringIds.reg_user_contract);
            ViewSearch.first(host.activity.getWindow().getDecorView(),
                    x -> x instanceof TextView && link.equals(((TextView) x).getText().toString())).performClick();
            // Either link opens a dialog with the same licence text, searched in the dialog's own
            // window rather than the host's.
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), StringResolver.get(StringIds.soft_license_text)));
            // The host activity must have asked for landscape while showing these screens.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, host.activity.getRequestedOrientation());
        }
    }
}
