/*
 * Returns the text field of the StringRes constant itself.
 */
package com.zentero.qcoinpay;

class ResUtil
{
    static String getString(StringRes key)
    {
        return key.text;
    }
}
