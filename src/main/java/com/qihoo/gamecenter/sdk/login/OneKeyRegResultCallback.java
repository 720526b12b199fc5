package com.qihoo.gamecenter.sdk.login;

import java.util.Map;

/**
 * Receives the one-key phone check: Map{"result": JSON text {errno, tmptoken, mobile, errmsg}}.
 */
public interface OneKeyRegResultCallback {
    void handleRegResult(Map map);
}
