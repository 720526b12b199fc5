/*
 * Drives the login flow inside a ContainerActivity. onCreate picks the first screen from the
 * function code, a phone number, auto-login and SMS support, and onAction and onResult then move
 * between screens. Every screen is a View added once to one RelativeLayout root and tracked in
 * screens, and show(View) keeps exactly one of them visible. The same object serves as the
 * screens' progress controller, so show(String), dismiss and hide all act on one non-cancelable
 * ProgressDialog. Registration and SMS code requests run off the UI thread and report back through
 * callbacks.
 */
package com.qihoo.gamecenter.sdk.plugin.login.handler;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.activity.ModuleControl;
import com.qihoo.gamecenter.sdk.c.a.n.register.RegisterActionListener;
import com.qihoo.gamecenter.sdk.c.a.n.register.RegisterCallback;
import com.qihoo.gamecenter.sdk.c.a.n.register.RegisterView;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.core.login.ui.SetPasswordView;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.core.ActivityControlListener;
import com.qihoo.gamecenter.sdk.login.AccountApi;
import com.qihoo.gamecenter.sdk.login.LoginLogic;
import com.qihoo.gamecenter.sdk.login.SmsCodeCallback;
import com.qihoo.gamecenter.sdk.login.SmsCodeRequester;
import com.qihoo.gamecenter.sdk.login.ui.ActionCallback;
import com.qihoo.gamecenter.sdk.login.ui.DialogView;
import com.qihoo.gamecenter.sdk.login.ui.FindPasswordDialog;
import com.qihoo.gamecenter.sdk.login.ui.FindPasswordView;
import com.qihoo.gamecenter.sdk.login.ui.LoadingController;
import com.qihoo.gamecenter.sdk.login.ui.LoginInputDialog;
import com.qihoo.gamecenter.sdk.login.ui.OneKeyLoginDialog;
import com.qihoo.gamecenter.sdk.login.ui.RegWaitSmsCodeDialog;
import com.qihoo.gamecenter.sdk.login.ui.ResetPwdView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * The login module of ContainerActivity (function codes 257, 258 login, 259 register, or SMS
 * registration when 259 comes with a phone_number). It owns the
 * LoginLogic, creates the screens and switches between them on their action and result codes,
 * and shows the progress they ask for. The login input hands the JSON result to the host.
 * Actions: 2 login input (with the map of LoginInputDialog.show), 3 find password
 * {find_pwd_account}, 5 set password after SMS registration, 6 reset password with a received
 * code, 8 reset password with a typed code, 9 SMS registration {phone_number}, 10 customer service.
 * Results: 0 logged in, 2 and 12 failed, 4 show the login progress, 7 phone check failed.
 */
public final class ExtendedLoginHandler extends ModuleControl
        implements ActionCallback, LoadingController, RegisterActionListener {
    /**
     * Created lazily by loginInput and reused for the life of the handler.
     */
    public LoginInputDialog loginInputDialog;
    final LoginLogic loginLogic;
    final String appKey;
    RelativeLayout root;
    OneKeyLoginDialog oneKeyLoginDialog;
    FindPasswordView findPasswordView;
    SetPasswordView setPasswordView;
    ResetPwdView resetPwdView;
    com.qihoo.gamecenter.sdk.common.core.login.ui.ResetPwdView resetPwdCodeView;
    RegWaitSmsCodeDialog regWaitSmsCodeDialog;
    FindPasswordDialog findPasswordDialog;
    RegisterView registerView;
    /**
     * Every screen ever passed to show(View), in the order it was first added; entries are never
     * removed.
     */
    final List<View> screens = new ArrayList<View>();
    /**
     * The single progress dialog shared by every progress request, created on first use.
     */
    ProgressDialog progress;

    public ExtendedLoginHandler(ContainerActivity activity, Intent intent) {
        super(activity, intent);
        appKey = DensityUtil.getAppKey(activity);
        loginLogic = new LoginLogic(activity, intent);
        loginLogic.createAccountManager(new LinkedList<String>());
    }

    public LoginLogic getLoginLogic() {
        return loginLogic;
    }

    @Override
    public void onCreate(Bundle bundle) {
        root = new RelativeLayout(activity);
        activity.setContentView(root);
        int code = intent.getIntExtra("function_code", ContainerActivity.FUNC_LOGIN);
        // The phone-number register path is tested first, because a plain register code would also
        // match the next check.
        if (code == ContainerActivity.FUNC_REGISTER && intent.hasExtra("phone_number")) {
            onAction(9, Collections.singletonMap("phone_number", intent.getStringExtra("phone_number")));
            return;
        }
        if (code == ContainerActivity.FUNC_REGISTER) {
            showRegister();
            return;
        }
        // The login input is created even when another screen ends up shown, because the one-key
        // dialog needs its account text.
        LoginInputDialog dialog = loginInput();
        // When auto-login is possible, the input screen is shown and the login starts at once,
        // skipping the one-key choice.
        if (dialog.tryAutoLogin()) {
            show(dialog);
            dialog.doLogin(true);
        } else if (code == ContainerActivity.FUNC_LOGIN_257 && DensityUtil.supportsSmsRegister(activity)) {
            if (oneKeyLoginDialog == null) {
                oneKeyLoginDialog = new OneKeyLoginDialog(activity, dialog.getAccountText(), intent, this);
                oneKeyLoginDialog.setManualLoginProgress(this);
            }
            show(oneKeyLoginDialog);
            oneKeyLoginDialog.showLoginView();
        } else {
            onAction(2, null);
        }
    }

    /**
     * Builds the login input once, in this order: parent first, then the progress controller, then
     * the layout, which adds the saved-account list to root. It starts hidden until show(View)
     * reveals it.
     */
    LoginInputDialog loginInput() {
        if (loginInputDialog == null) {
            loginInputDialog = new LoginInputDialog(activity, appKey, intent, this);
            loginInputDialog.setMainLayoutParent(root);
            loginInputDialog.setManualLoginProgress(this);
            loginInputDialog.initLayout();
            loginInputDialog.restoreLastAccount();
            loginInputDialog.markActivity();
            loginInputDialog.setVisibility(View.GONE);
        }
        return loginInputDialog;
    }

    /**
     * Makes the screen the only one shown, adding it centred the first time, under the login
     * input's saved-account list (which initLayout adds to the root first).
     */
    void show(View screen) {
        for (View other : screens) {
            // Every other visible screen is hidden; DialogView screens also get their own hide
            // calls before being set to GONE.
            if (other != screen && other.getVisibility() == View.VISIBLE) {
                if (other instanceof DialogView) {
                    ((DialogView) other).hide();
                    ((DialogView) other).hideView();
                }
                other.setVisibility(View.GONE);
            }
        }
        if (!screens.contains(screen)) {
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    DensityUtil.dpToPx(activity, 320.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
            p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            // Index 0 puts the screen below views already in root, with a 320dp width centred in
            // the parent.
            root.addView(screen, 0, p);
            screens.add(screen);
        }
        screen.setVisibility(View.VISIBLE);
    }

    void showRegister() {
        // The register view gets the inverse of the orientation flag, which defaults to true.
        registerView = new RegisterView(activity, appKey, !intent.getBooleanExtra("screen_orientation", true));
        registerView.setOperationListener(this);
        registerView.setAccount(intent.getStringExtra("register_name"));
        show(registerView);
        // onShow runs only after the view is visible.
        registerView.onShow();
    }

    @Override
    public void onAction(int action, final Map data) {
        // The current account name reaches a screen only when that screen is first created; later
        // actions reuse the screen with its old name.
        String tag = loginLogic.getAccountName();
        switch (action) {
            case 2:
                LoginInputDialog dialog = loginInput();
                show(dialog);
                // The map may be null; otherwise it carries error text or credentials for the
                // input to show.
                dialog.show(data);
                break;
            case 3:
                if (findPasswordView == null) {
                    findPasswordView = new FindPasswordView(activity, tag, intent, this);
                    findPasswordView.setManualLoginProgress(this);
                }
                show(findPasswordView);
                findPasswordView.showWithAccount(data);
                break;
            case 5:
                if (setPasswordView == null) {
                    setPasswordView = new SetPasswordView(activity, tag, intent, this);
                    setPasswordView.setManualLoginProgress(this);
                }
                show(setPasswordView);
                setPasswordView.showAccount(data);
                break;
            case 6:
                if (resetPwdView == null) {
                    resetPwdView = new ResetPwdView(activity, tag, intent, this);
                    resetPwdView.setManualLoginProgress(this);
                }
                show(resetPwdView);
                resetPwdView.showWithData(data);
                break;
            case 8:
                if (resetPwdCodeView == null) {
                    resetPwdCodeView = new com.qihoo.gamecenter.sdk.common.core.login.ui.ResetPwdView(activity, tag, intent, this);
                    resetPwdCodeView.setManualLoginProgress(this);
                }
                show(resetPwdCodeView);
                resetPwdCodeView.showWithAccount(data);
                break;
            case 9:
                // No screen changes here; the SMS reply decides between the code-entry screen and
                // the login input.
                requestRegisterCode(data);
                break;
            case 10:
                if (findPasswordDialog == null) {
                    findPasswordDialog = new FindPasswordDialog(activity, this);
                }
                show(findPasswordDialog);
                findPasswordDialog.show();
                break;
            default:
                break;
        }
    }

    /** Has the register code sent to the phone, then waits for it to be typed. */
    void requestRegisterCode(final Map data) {
        // data must be non-null and hold a phone_number entry.
        final String phone = (String) data.get("phone_number");
        show(StringResolver.get(StringIds.reg_account_process));
        new SmsCodeRequester(activity, phone).requestSmsCode(phone, false, false, new SmsCodeCallback() {
            @Override
            public void onSmsCodeResult(String json) {
                dismiss();
                int errno;
                String errmsg = "";
                try {
                    JSONObject res = new JSONObject(json);
                    // A reply without errno counts as -1, the same as a reply that cannot be
                    // parsed.
                    errno = res.optInt("errno", -1);
                    errmsg = res.optString("errmsg", "");
                } catch (Exception e) {
                    errno = -1;
                }
                // With errno 0 the code-entry screen opens. With -1 the login input shows the
                // network message, and with any other errno it shows the server message for that
                // code.
                if (errno == 0) {
                    if (regWaitSmsCodeDialog == null) {
                        regWaitSmsCodeDialog = new RegWaitSmsCodeDialog(activity, phone, intent, ExtendedLoginHandler.this);
                        regWaitSmsCodeDialog.setManualLoginProgress(ExtendedLoginHandler.this);
                    }
                    show(regWaitSmsCodeDialog);
                    regWaitSmsCodeDialog.showWithPhone(data);
                } else {
                    Map map = new HashMap();
                    map.put("show_error_msg", errno == -1 ? StringResolver.get(StringIds.network_not_connected)
                            : RegWaitSmsCodeDialog.getServerErrorMessage(errno, errmsg));
                    // The code travels as a string alongside the message.
                    map.put("show_error_code", String.valueOf(errno));
                    onAction(2, map);
                }
            }
        });
    }

    @Override
    public void onResult(int code, Map data) {
        switch (code) {
            case 4:
                // Code 4 only shows progress; the screen that asked for it stays visible.
                show(StringResolver.get(StringIds.login_ongoing));
                break;
            case 7:
                dismiss();
                Map map = new HashMap();
                map.put("show_error_msg", StringResolver.get(StringIds.phone_check_failed));
                map.put("show_one_key_reg", "false");
                onAction(2, map);
                break;
            case 2:
            case 12:
                dismiss();
                // A failed login lands back on the login input, which is created only if it never
                // existed.
                show(loginInput());
                break;
            default:
                // Code 0 and every other unlisted code just close the progress dialog.
                dismiss();
                break;
        }
    }

    /** The screens close for another host (the register screen FindPasswordView starts). */
    @Override
    public void close() {
        dismiss();
        // Screens stay in root and in screens, only hidden, so show(View) can bring any of them
        // back.
        for (View screen : screens) {
            screen.setVisibility(View.GONE);
        }
    }

    /** Back from the register host started by close(): the login input again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignored when the activity is already finishing, so no screen is shown on a closing
        // activity.
        if (requestCode == 102 && !activity.isFinishing()) {
            onAction(2, null);
        }
    }

    /** Only for the pay build of the login: the result goes to the host as in the normal path. */
    public void onPayLogin(Activity activity, String json) {
        ((ActivityControlListener) activity).onPathResult(json);
        // The activity finishes right after the result is handed over.
        activity.finish();
    }

    @Override
    public void onRegister(String account, String pwd, String code, String verifyToken, final RegisterCallback callback) {
        // The URL is built on the calling thread; the network call itself runs on the thread
        // below.
        final String url = AccountApi.url(activity, "register", "account", account, "pwd", pwd,
                "vcode", code, "vtoken", verifyToken);
        show(StringResolver.get(StringIds.reg_account_process));
        new Thread() {
            @Override
            public void run() {
                String reply = AccountApi.get(url);
                final Map map = new HashMap();
                // A null reply from AccountApi.get is reported as http_error_code -1, and result
                // is then null.
                map.put("http_error_code", reply == null ? "-1" : "0");
                map.put("result", reply);
                // The callback and dismiss touch views, so they are posted to the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                        callback.onResult(map);
                    }
                });
            }
        }.start();
    }

    /** A finished registration logs in with the new account. */
    @Override
    public void onOperation(String op, List data) {
        // Only a to_back_by_titlebar op with name, password and type in its first three slots
        // starts a login; anything else is ignored.
        if ("to_back_by_titlebar".equals(op) && data != null && data.size() >= 3) {
            Map map = new HashMap();
            map.put("login_name", data.get(0));
            map.put("login_pwd", data.get(1));
            map.put("login_type", data.get(2));
            onAction(2, map);
        }
    }

    @Override
    public void show(String text) {
        if (progress == null) {
            progress = new ProgressDialog(activity);
            // Not cancelable, so back cannot close it while a request runs.
            progress.setCancelable(false);
        }
        progress.setMessage(text);
        // A second request while the dialog is showing only changes the message, so nested
        // progress calls share one dialog.
        if (!progress.isShowing()) {
            progress.show();
        }
    }

    @Override
    public void dismiss() {
        // Does nothing when the dialog was never created or is already closed.
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void hide() {
        // Hiding the loading state is the same as dismissing the dialog.
        dismiss();
    }

    @Override
    public boolean isShowing() {
        return progress != null && progress.isShowing();
    }

    @Override
    public void onDestroy() {
        // Closes the dialog so it does not outlive the activity's window.
        dismiss();
    }
}
