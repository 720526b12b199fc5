/*
 * Opens the set-password screen by calling the login module's action 5 directly with a phone
 * number and its temporary password, then submits on the SetPasswordView. The account is first
 * created in QihooAccountService with that temporary password, so both a new password and an empty
 * field can end in a login. Tests read the error tip from the view with id 10001 and the JSON
 * result from LoginHost.awaitResult.
 */
package com.qihoo.gamecenter.sdk.common.core.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.QihooAccountService;

/** Set a password for the new phone account (login module action 5), then log in with it. */
@RunWith(AppTestRunner.class)
public class SetPasswordTest {

    @Test
    public void weakPasswordIsRefusedAndANewOneIsSetThenLogsIn() throws Exception {
        QihooAccountService.addAccount("13600136000", "13600136000", "Tmp4x9q2");
        final LoginHost host = new LoginHost(258);
        // The map's keys are the names the handler is given; the number comes back as the view's
        // mobileNumber.
        Map map = new HashMap();
        map.put("mobile_phone_number", "13600136000");
        map.put("mobile_password", "Tmp4x9q2");
        host.handler().onAction(5, map);
        SetPasswordView view = LoginHost.awaitView(host, SetPasswordView.class);
        assertEquals("13600136000", view.mobileNumber);

        // Six digits are refused by the strength rule; idling the looper lets the tip be drawn
        // before it is read.
        view.pwdInput.setText("123456");
        view.submitButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(StringResolver.get(StringIds.reg_pwd_poor), ((TextView) view.findViewById(10001)).getText().toString());

        // Eight characters mixing letters and digits pass, and the login result names the phone
        // number as the account.
        view.pwdInput.setText("scales77");
        view.submitButton.performClick();
        JSONObject json = host.awaitResult();
        assertEquals(0, json.getInt("errno"));
        assertEquals("13600136000", json.getJSONObject("data").getString("account"));
    }

    @Test
    public void emptyFieldLogsInWithTheTemporaryPassword() throws Exception {
        QihooAccountService.addAccount("13500135000", "13500135000", "Tmp7k2m5");
        final LoginHost host = new LoginHost(258);
        Map map = new HashMap();
        map.put("mobile_phone_number", "13500135000");
        map.put("mobile_password", "Tmp7k2m5");
        host.handler().onAction(5, map);
        // Submitting with the field left empty keeps the temporary password, and the login still
        // ends with errno 0.
        LoginHost.awaitView(host, SetPasswordView.class).submitButton.performClick();
        assertEquals(0, host.awaitResult().getInt("errno"));
    }
}
