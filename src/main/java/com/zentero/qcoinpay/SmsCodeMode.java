/*
 * Lists the purposes an SMS code can be requested for.
 */
package com.zentero.qcoinpay;

enum SmsCodeMode
{
    pay, bindphone, avoid_smscode_amt, set_qcoin_paypwd, reset_qcoin_paypwd
}
