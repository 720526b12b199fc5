/*
 * Callbacks that the pay views make into their host: opening and closing windows, paying an order,
 * requesting SMS codes, and setting up or resetting the pay password.
 */
package com.zentero.qcoinpay;

import android.view.View;

/**
 * What the Q-coin pay views ask of their host (QcoinActivity).
 */
public interface PayActionListener
{
    /**
     * Takes the button first, unlike showPayView and showResetView, which take it last.
     */
    void payWithOrder(View button, String payType, String orderToken);

    void requestSmsCode(String payType, String phone);

    void showPayView(String payType, String orderToken, View button);

    void submitSecurityInfo(String pwd, String pwdConfirm, String question, String answer);

    void showResetView(String payType, String loginName, String bindPhone, String token, String avoidType, View button);

    void showExitDialog();

    void onViewClosed(String className);

    void startResetTask(String phone, String smsCode);

    void startResetTaskWithType(String source, String phone, String smsCode);
}
