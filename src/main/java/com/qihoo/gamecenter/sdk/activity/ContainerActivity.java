/*
 * Hosts one SDK screen at a time. onCreate picks a module by the intent's function_code and wraps
 * it through attachControl; from then on each lifecycle, key, touch and window callback goes to
 * super and to the wrapped control, in the order each override shows. The control field is null
 * until a module is attached, which is why every forward checks it. Results flow back through
 * onPathResult, which the resultSent flag limits to one delivery, so onDestroy's cancel result
 * goes out only if nothing was sent before. A login retry from onNewIntent swaps the module inside
 * the same host.
 */
package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.qihoo.gamecenter.sdk.common.theme.ThemeHelper;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.core.ActivityControl;
import com.qihoo.gamecenter.sdk.core.ActivityControlListener;
import com.qihoo.gamecenter.sdk.core.BaseActivityControl;
import com.qihoo.gamecenter.sdk.core.CallbackRegistry;
import com.qihoo.gamecenter.sdk.core.StringCallback;
import com.qihoo.gamecenter.sdk.pay.recharge.PayController;

/**
 * The host of the 360 SDK screens. It reads function_code and callback_id, builds the module for
 * the code, wraps it in BaseActivityControl and forwards the lifecycle to it. The module's JSON
 * result (onPathResult) goes once to the caller's StringCallback registered under callback_id;
 * a host that finishes without a result sends CANCEL_RESULT. Function codes are listed in the
 * README.
 */
public class ContainerActivity extends com.qihoo.gamecenter.sdk.activity.ActivityControl {
    public static final int FUNC_LOGIN_257 = 257;
    public static final int FUNC_LOGIN = 258;
    public static final int FUNC_REGISTER = 259;
    public static final int FUNC_OK_DIALOG = 531;
    public static final int FUNC_FRIEND_RANK = 532;
    public static final int FUNC_PAY = 769;
    public static final int FUNC_PAY_RECORDS = 770;
    public static final int FUNC_SUPPORT = 1025;
    public static final int FUNC_FLOAT_MENU = 1281;

    public static final String CANCEL_RESULT = "{\"errno\":-1,\"errmsg\":\"cancel\"}";
    static final String NO_MODULE_RESULT = "{\"errno\":-2,\"errmsg\":\"no module for function_code\"}";

    /**
     * Typed as the core ActivityControl interface, not the activity base class of the same simple
     * name that this class extends.
     */
    private ActivityControl control;
    /**
     * Read from the callback_id extra; 0 when the extra is missing.
     */
    private long callbackId;
    /**
     * Set by the first onPathResult; later results, including the cancel result from onDestroy,
     * are dropped.
     */
    private boolean resultSent;

    /**
     * The module for a function code, or null when there is none. Each module's owner fills in
     * its case.
     */
    protected ActivityControl createModule(int functionCode, Intent intent) {
        // Codes 257, 258 and 259 all get the same handler type, built with the same intent; the
        // pay records screen comes from a PayController factory instead of its constructor. Any
        // other code, including the 0 read when function_code is missing, returns null.
        switch (functionCode) {
            case FUNC_OK_DIALOG:
                return new OkDialogControl(this, intent);
            case FUNC_LOGIN_257:
            case FUNC_LOGIN:
            case FUNC_REGISTER:
                return new com.qihoo.gamecenter.sdk.plugin.login.handler.ExtendedLoginHandler(this, intent);
            case FUNC_PAY:
                return new PayController(this, intent);
            case FUNC_PAY_RECORDS:
                return PayController.recordsModule(this, intent);
            case FUNC_SUPPORT:
                return new com.qihoo.gamecenter.sdk.support.SupportModule(this, intent);
            case FUNC_FRIEND_RANK:
                return new com.qihoo.gamecenter.sdk.social.ranking.FriendRankModule(this, intent);
            case FUNC_FLOAT_MENU:
                return new com.qihoo.gamecenter.sdk.suspend.floatmenu.FloatMenuModule(this, intent);
            default:
                return null;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ThemeHelper.applyDefaults(this);
        Intent intent = getIntent();
        callbackId = intent.getLongExtra("callback_id", 0L);
        // A missing screen_orientation extra counts as true, so landscape is the default.
        setRequestedOrientation(intent.getBooleanExtra("screen_orientation", true)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        int functionCode = intent.getIntExtra("function_code", 0);
        ActivityControl module = createModule(functionCode, intent);
        Logger2.log("CommonModule.", "ContainerActivity", "function_code=", functionCode, " module=", module);
        // Example: function_code 0 finds no module, so the caller gets NO_MODULE_RESULT and the
        // host finishes; because resultSent is now true, the later onDestroy adds no cancel
        // result.
        if (module == null) {
            onPathResult(NO_MODULE_RESULT);
            finish();
            return;
        }
        attachControl(module);
        // The restore bundle is passed to the module unchanged; it is null on a first launch.
        control.onCreate(bundle);
    }

    /** Wraps the module in BaseActivityControl and makes it the one the lifecycle goes to. */
    @Override
    public void attachControl(ActivityControl module) {
        control = new BaseActivityControl(module);
    }

    /** Hands the result to the caller's callback; only the first result is delivered. */
    @Override
    public void onPathResult(String json) {
        Logger2.log("CommonModule.", "ContainerActivity", "onPathResult ", json);
        if (resultSent) {
            return;
        }
        resultSent = true;
        // When no callback is registered under the id, the result is lost, but resultSent stays
        // set either way.
        StringCallback callback = CallbackRegistry.unregister(callbackId);
        if (callback != null) {
            callback.onResult(json);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int actionCode = intent.getIntExtra("action_code", 0);
        if (actionCode == 4010201 || actionCode == 4010202) {
            // The token was refused: log in again in this host.
            Intent login = new Intent(getIntent());
            login.putExtra("function_code", FUNC_LOGIN);
            // setIntent makes later getIntent() calls see the login function code.
            setIntent(login);
            ActivityControl module = createModule(FUNC_LOGIN, login);
            if (module != null) {
                if (control != null) {
                    // The old module is destroyed before the new one is attached, and the new one
                    // gets a null bundle because nothing was saved for it.
                    control.onDestroy();
                }
                attachControl(module);
                control.onCreate(null);
                return;
            }
        }
        // Other action codes, and a refused token when no login module could be built, are
        // forwarded to the current module.
        if (control != null) {
            control.onNewIntent(intent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (control != null) control.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (control != null) control.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (control != null) control.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (control != null) control.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (control != null) control.onStop();
    }

    @Override
    protected void onDestroy() {
        // The module is destroyed first, so a result it sends while shutting down takes precedence
        // over CANCEL_RESULT.
        if (control != null) control.onDestroy();
        if (!resultSent) {
            onPathResult(CANCEL_RESULT);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (control != null) control.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Once a module is attached, back goes only to it; ModuleControl's default finishes the
        // host, which then sends the cancel result from onDestroy unless a result already went
        // out.
        if (control != null) {
            control.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (control != null) control.onConfigurationChanged(configuration);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A module returning false lets the Activity's default handling run.
        if (control != null && control.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (control != null && control.onKeyUp(event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (control != null && control.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (control != null) control.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (control != null) control.onDetachedFromWindow();
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (control != null) control.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (control != null) control.onSaveInstanceState(bundle);
    }
}
