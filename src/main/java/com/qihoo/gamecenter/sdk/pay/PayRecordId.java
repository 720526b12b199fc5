package com.qihoo.gamecenter.sdk.pay;

/**
 * View ids by ordinal. Ordinal 0 is NONE, since 0 means "no view" in RelativeLayout rules.
 */
public enum PayRecordId {
    NONE,
    PAY_CREDIT_CARD,
    PAY_CARD_DETAIL_NAME,
    PAY_CREDIT_PHONE,
    PAY_CARD_DETAIL_FAKE_PWD,
    PAY_CREDIT_VERIFY_BOX,
    PAY_CARD_DETAIL_IDCARD,
    PAY_CREDIT_DATE,
    PAY_CREDIT_VERIFY,
    PAY_CREDIT_IMG_BOX,
    PAY_CREDIT_CARD_BOX,
    MY_PAY_RECORD_ID,
    PAY_TYPE_ITEM_TIP_TEXT_ID;
}
