package com.zentero.qcoinpay;

/**
 * The session token and secret key that the caller hands QcoinActivity.
 */
class OrderInfo
{
    String token;
    String secKey;

    OrderInfo(String token, String secKey)
    {
        this.token = token;
        this.secKey = secKey;
    }
}
