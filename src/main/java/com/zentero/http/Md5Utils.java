/*
 * Hashes a string with MD5 and renders the 16-byte digest as 32 lowercase hex characters.
 */
package com.zentero.http;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /**
     * Bytes come from the platform default charset, so a null input throws from getBytes, and a
     * missing MD5 provider returns an empty string.
     */
    public static String md5(String instr) {
        String out = "";
        try {
            Logger2.debug("MD5", instr);
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.reset();
            digest.update(instr.getBytes());
            byte[] a = digest.digest();
            out = toHexString(a);
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
        return out;
    }

    public static String toHexString(byte[] a) {
        StringBuilder b = new StringBuilder(a.length * 2);
        for (byte v : a) {
            // Masking before shifting stops negative bytes from sign-extending: 0xAB gives "a"
            // then "b", and 0x05 gives "05".
            b.append(Integer.toHexString((v & 0x00f0) >>> 4));
            b.append(Integer.toHexString(v & 0x000f));
        }
        return b.toString();
    }
}
