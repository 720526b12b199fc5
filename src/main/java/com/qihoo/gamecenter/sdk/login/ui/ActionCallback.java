package com.qihoo.gamecenter.sdk.login.ui;

import java.util.Map;

/**
 * The login screens' controller. onAction asks for another screen (2 = login input with the
 * given values, 5 = set password); onResult reports a login outcome (0 success, 2 failure,
 * 4 show auto-login progress, 7 phone problem, 12 manual login failed with SMS register possible);
 * close ends the login.
 */
public interface ActionCallback {
    void onResult(int code, Map data);

    void onAction(int action, Map data);

    void close();
}
