package com.qihoo.gamecenter.sdk.login;

import org.json.JSONObject;

/**
 * Receives the result of one login attempt. A canceled listener is no longer current, so LoginLogic
 * drops results that arrive for it.
 */
public abstract class LoginListener {
    public boolean canceled = false;

    public abstract void onResult(JSONObject result);
}
