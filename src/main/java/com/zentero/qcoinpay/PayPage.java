package com.zentero.qcoinpay;

/**
 * The page QcoinActivity shows for a pay type, refreshed when the configuration changes.
 */
class PayPage
{
    String payType;
    OrderView contentView;

    PayPage(String payType, OrderView contentView)
    {
        this.payType = payType;
        this.contentView = contentView;
    }
}
