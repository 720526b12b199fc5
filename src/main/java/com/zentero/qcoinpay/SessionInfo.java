package com.zentero.qcoinpay;

/**
 * What the wallet server told about the user of the current order.
 */
class SessionInfo
{
    String bindPhone;
}
