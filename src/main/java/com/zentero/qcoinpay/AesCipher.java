/*
 * Encrypts byte arrays with AES, using a key and IV made from the bytes of two strings and a
 * transformation string chosen by the caller.
 */
package com.zentero.qcoinpay;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class AesCipher
{
    private final SecretKeySpec key;
    private final IvParameterSpec iv;
    private final String transformation;

    AesCipher(String key, String iv, String transformation)
    {
        this.key = new SecretKeySpec(key.getBytes(), "AES");
        this.iv = new IvParameterSpec(iv.getBytes());
        this.transformation = transformation;
    }

    byte[] encrypt(byte[] data) throws Exception
    {
        // A new Cipher is made for each call, so no cipher state carries over from one encryption
        // to the next.
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key, iv);
        return cipher.doFinal(data);
    }
}
