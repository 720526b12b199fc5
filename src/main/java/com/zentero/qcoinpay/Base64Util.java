package com.zentero.qcoinpay;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

class Base64Util
{
    /** The Base64 form of the text's UTF-8 bytes, as bytes (what the pay fields are encrypted from). */
    static byte[] toBytes(String text)
    {
        return Base64.encode(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
