/*
 * Single-method callback delivering a result as a String; CallbackRegistry keeps these under
 * numeric ids.
 */
package com.qihoo.gamecenter.sdk.core;

public interface StringCallback {
    void onResult(String result);
}
