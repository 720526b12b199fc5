package com.qihoo.gamecenter.sdk.pay;

/**
 * View ids by ordinal. Ordinal 0 is NONE, since 0 means "no view" in RelativeLayout rules.
 */
public enum PayViewId {
    NONE,
    PAY_STATUS_ID,
    PAY_FUN_ID,
    MONEY_ID,
    RMB_ID,
    PAY_TIME_ID,
    ORDER_TIP_ID,
    ORDER_ID;
}
