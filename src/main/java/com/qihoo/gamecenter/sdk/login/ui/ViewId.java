package com.qihoo.gamecenter.sdk.login.ui;

/**
 * View ids by ordinal. Ordinal 0 is NONE, since 0 means "no view" in RelativeLayout rules.
 */
public enum ViewId {
    NONE,
    MAIN_INPUT_LAYOUT_ID,
    INPUT_TIP_ID,
    INPUT_NAME_LAYOUT_ID,
    INPUT_NAME_TIP_ID,
    INPUT_NAME_TXT_ID,
    DROP_DOWN_VIEW_ID,
    INPUT_PWS_LAYOUT_ID,
    SECURITY_CODE_MAIN_LAYOUT_ID,
    SECURITY_CODE_LAYOUT_ID,
    SECURITY_CODE_TIP_ID,
    SECURITY_CODE_BITMAP_ID,
    USER_EXP_LICENSE_ID,
    BUTTON_GROUP_ID;
}
