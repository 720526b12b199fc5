package com.qihoo.gamecenter.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * One-key phone check: the SIM's own number is checked with the account server, which registers
 * it when new (errno 0) or finds it registered (1037) and gives a temporary login token for it.
 * No ready SIM gives errno 9997, a SIM without a readable number 1030. The callback gets
 * Map{"result": reply} on the main thread.
 */
public final class OneKeyRegRequest {

    public void send(final Activity activity, Intent intent, final OneKeyRegResultCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String number = localNumber(activity);
        new Thread() {
            @Override
            public void run() {
                String reply;
                if (number == null) {
                    reply = "{\"errno\":9997,\"errmsg\":\"no sim\"}";
                } else if (number.length() == 0) {
                    reply = "{\"errno\":1030,\"errmsg\":\"no phone number\"}";
                } else {
                    reply = LoginExecutor.parse(AccountApi.get(AccountApi.url(activity, "onekey", "mobile", number))).toString();
                }
                final Map map = new HashMap();
                map.put("result", reply);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.handleRegResult(map);
                    }
                });
            }
        }.start();
    }

    /** null without a ready SIM, "" when the SIM does not tell its number, else the last 11 digits. */
    static String localNumber(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
                return null;
            }
            String n = tm.getLine1Number();
            if (TextUtils.isEmpty(n)) {
                return "";
            }
            n = n.replaceAll("[^0-9]", "");
            return n.length() > 11 ? n.substring(n.length() - 11) : n;
        } catch (Exception e) {
            return "";
        }
    }
}
