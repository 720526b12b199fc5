package com.syverio.sdk.userinfo;

/** A callback with nothing to be told. */
public interface NoOpCallback {
}
