/*
 * Turns bytes into text by passing them to Md5Utils.toHexString.
 */
package com.zentero.qcoinpay;

import com.zentero.http.Md5Utils;

class HexEncoder
{
    static String encode(byte[] data)
    {
        return Md5Utils.toHexString(data);
    }
}
