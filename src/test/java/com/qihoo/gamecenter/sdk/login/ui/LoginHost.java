package com.qihoo.gamecenter.sdk.login.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dravonor.meetmydragons.LooperWait;
import com.dravonor.meetmydragons.ViewSearch;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Test side of a game: starts the 360 host with a function code and keeps the JSON results. */
public final class LoginHost {
    public final List<String> results = new ArrayList<String>();
    public final ActivityController<ContainerActivity> controller;
    public final ContainerActivity activity;

    public LoginHost(int functionCode) throws Exception {
        this(new Intent().putExtra("function_code", functionCode));
    }

    public LoginHost(Intent intent) throws Exception {
        startServer();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SocialUtils.invokeSdkActivity(caller, intent, new StringCallback() {
            @Override
            public void onResult(String json) {
                results.add(json);
            }
        });
        controller = Robolectric.buildActivity(ContainerActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    /** The machine is shared: another test run may hold the server ports for a while. */
    static void startServer() throws Exception {
        standin.StandInServer.start();
    }

    /** Gives the account stand-in an account (qid null: its next one) and logs it in through 258. */
    public static void loginAs(String name, String qid) throws Exception {
        loginAs(name, null, qid);
    }

    /** The same for an account with a bound phone (null: none). */
    public static void loginAs(String name, String phone, String qid) throws Exception {
        standin.QihooAccountService.addAccount(name, phone, "pass" + name, qid);
        LoginHost host = new LoginHost(258);
        LoginInputDialog d = host.find(LoginInputDialog.class);
        d.accountInput.setText(name);
        d.pwdInput.setText("pass" + name);
        d.loginButton.performClick();
        host.awaitResult();
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void await(Callable<Boolean> condition) throws Exception {
        LooperWait.await(condition);
    }

    /** Waits for the first result that the host got back, and returns it as JSON. */
    public JSONObject awaitResult() throws Exception {
        await(() -> !results.isEmpty());
        return new JSONObject(results.get(0));
    }

    /** Waits until a view of the type is shown in the host, and returns it. */
    public static <T extends View> T awaitView(final LoginHost host, final Class<T> type) throws Exception {
        await(() -> host.find(type) != null && host.find(type).getVisibility() == View.VISIBLE);
        return host.find(type);
    }

    /** The login module that drives the screens (it is the login input's callback). */
    public com.qihoo.gamecenter.sdk.plugin.login.handler.ExtendedLoginHandler handler() {
        return (com.qihoo.gamecenter.sdk.plugin.login.handler.ExtendedLoginHandler) find(LoginInputDialog.class).resultHandler;
    }

    /** From the login input: "forgot password" for the account, then submit it on the find-password view. */
    public void findPasswordFor(String account) {
        LoginInputDialog d = find(LoginInputDialog.class);
        d.accountInput.setText(account);
        d.forgetPwdLink.performClick();
        FindPasswordView f = find(FindPasswordView.class);
        assertTrue(account.equals(f.usernameInput.getText().toString()));
        f.submitButton.performClick();
    }

    /** The first view of the type in the host's window. */
    public <T extends View> T find(Class<T> type) {
        return ViewSearch.first(activity.getWindow().getDecorView(), type);
    }
}
