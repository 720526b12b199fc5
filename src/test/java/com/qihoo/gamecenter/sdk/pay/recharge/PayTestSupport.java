package com.qihoo.gamecenter.sdk.pay.recharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravonor.meetmydragons.LooperWait;
import com.dravonor.meetmydragons.ViewSearch;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.login.ui.LoginHost;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts the pay modules through ContainerActivity as a game does, and drives the screens. */
class PayTestSupport {
    final List<String> results = new ArrayList<String>();
    Activity caller;
    ActivityController<ContainerActivity> host;

    /** Logs player_{qid} in through 258 (qid null: whoever is logged in) and opens the host with the code and extras. */
    ContainerActivity open(String qid, int functionCode, Intent extras) throws Exception {
        standin.StandInServer.start();
        if (qid != null) {
            LoginHost.loginAs("player_" + qid, qid);
        }
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        SocialUtils.invokeSdkActivity(caller, extras.putExtra("function_code", functionCode), new StringCallback() {
            @Override
            public void onResult(String json) {
                results.add(json);
            }
        });
        Intent sent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), sent.getComponent().getClassName());
        host = Robolectric.buildActivity(ContainerActivity.class, sent).setup();
        return host.get();
    }

    View root() {
        return host.get().getWindow().getDecorView();
    }

    /** Runs the main looper until the condition holds (the server answers on a worker thread). */
    static void waitFor(BooleanSupplier condition) throws Exception {
        LooperWait.await(condition::getAsBoolean);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this text, or null. */
    static View find(View view, String text) {
        return ViewSearch.first(view, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown());
    }

    View find(String text) {
        return find(root(), text);
    }

    /** Waits until a view with the text shows, then taps it. */
    void tap(final String text) throws Exception {
        waitFor(() -> find(text) != null);
        find(text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a pay-type row (the row, not its label, takes the click). */
    void pickPayType(String name) throws Exception {
        waitFor(() -> find(name) != null);
        ((View) find(name).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    void type(int viewId, String text) {
        ((TextView) root().findViewById(viewId)).setText(text);
    }

    /** The body with the Luhn check digit appended. */
    static String luhn(String body) {
        for (int d = 0;; d++) {
            String no = body + d;
            int sum = 0;
            for (int i = no.length() - 1, w = 1; i >= 0; i--, w = 3 - w) {
                int v = (no.charAt(i) - '0') * w;
                sum += v > 9 ? v - 9 : v;
            }
            if (sum % 10 == 0) {
                return no;
            }
        }
    }

    /** The first view of the class under view, or null. */
    static <T extends View> T findView(View view, Class<T> type) {
        return ViewSearch.first(view, type);
    }
}
