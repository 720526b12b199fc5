package com.qihoo.gamecenter.sdk.e.dialog;

/** Opens the bind-card service agreement. */
public interface BindClickListener {
    void onProtocolClick();
}
