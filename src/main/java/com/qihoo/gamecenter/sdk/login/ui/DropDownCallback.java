package com.qihoo.gamecenter.sdk.login.ui;

/**
 * What the saved-account drop-down reports: a picked account and a deleted one.
 */
public interface DropDownCallback {
    void onSelect(String accountName);

    void onDelete(String accountName);
}
