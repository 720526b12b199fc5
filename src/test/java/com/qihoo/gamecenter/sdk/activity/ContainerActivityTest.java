/*
 * Checks that ContainerActivity, the screen started by the SocialUtils helpers, hands exactly one
 * JSON result to the caller's StringCallback however it ends: an OK press, a cancel, or a function
 * code with no module. The caller is a plain activity; host takes the intent it started and builds
 * the container from that intent. Results collect in a list compared as text.
 */
package com.qihoo.gamecenter.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dravonor.meetmydragons.AppTestRunner;
import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.plugin.social.utils.SocialUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class ContainerActivityTest {
    /**
     * Every callback JSON in order; comparing the whole list as text also catches a duplicate
     * result.
     */
    private final List<String> results = new ArrayList<String>();
    private final StringCallback callback = new StringCallback() {
        @Override
        public void onResult(String json) {
            results.add(json);
        }
    };

    /** Starts the host with the intent the caller activity sent. */
    private ActivityController<ContainerActivity> host(Activity caller) {
        // Takes, not peeks, the started intent, so a second host call in the same test reads the
        // next one.
        Intent sent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), sent.getComponent().getClassName());
        return Robolectric.buildActivity(ContainerActivity.class, sent).setup();
    }

    @Test
    public void okDialogShowsTextsAndHandsOkResultToCallback() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SocialUtils.showOkDialog(caller, new Intent(), "提示", "邀请已发送", "知道了", callback);
        ActivityController<ContainerActivity> host = host(caller);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("邀请已发送", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("知道了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button posted before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(host.get().isFinishing());
        host.destroy();
        // The list is read after destroy, so a result sent during teardown also counts, and a
        // second one would show.
        assertEquals("[{\"errno\":0,\"errmsg\":\"ok\"}]", results.toString());
    }

    @Test
    public void invokeSdkActivityCancelAndUnknownCodeEachGiveOneResult() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Function code 531 opens a dialog inside the container; cancelling it and running the
        // full teardown must give CANCEL_RESULT once.
        SocialUtils.invokeSdkActivity(caller, new Intent().putExtra("function_code", 531), callback);
        ActivityController<ContainerActivity> host = host(caller);
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        host.pause().stop().destroy();
        assertEquals("[" + ContainerActivity.CANCEL_RESULT + "]", results.toString());

        results.clear();
        SocialUtils.invokeSdkActivity(caller, new Intent().putExtra("function_code", 4242), callback);
        host = host(caller);
        // Code 4242 has no module, so the container finishes during setup and reports
        // NO_MODULE_RESULT.
        assertTrue(host.get().isFinishing());
        host.destroy();
        assertEquals("[" + ContainerActivity.NO_MODULE_RESULT + "]", results.toString());
    }
}
