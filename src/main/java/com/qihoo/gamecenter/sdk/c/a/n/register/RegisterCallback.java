package com.qihoo.gamecenter.sdk.c.a.n.register;

import java.util.Map;

/**
 * Receives a register-type reply: Map{http_error_code, result (JSON text)}.
 */
public interface RegisterCallback {
    void onResult(Map result);
}
