/*
 * Encrypts strings with AES under a fixed static key and carries the ciphertext as uppercase hex
 * text. encryptHexStr turns the string's bytes into AES output and then into hex through toHex,
 * while decryptHexStr parses hex with toByte before decrypting. Any failure is logged through
 * Logger and rethrown as a RuntimeException.
 */
package com.melviren.palmplesdk.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionUtil {

	private static String TAG = EncryptionUtil.class.getSimpleName();

	private static String ENC_KEY = "PLACEHOLDER_KEY!";

	private static final String HEX = "0123456789ABCDEF";

	private static void appendHex(StringBuffer sb, byte b) {
		// Each byte becomes two hex digits, high nibble first; the 0x0f mask discards sign
		// extension from the shift, so the byte 0xA5 (-91) still yields "A5".
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}

	public static String decryptHexStr(String encryptedStr) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(ENC_KEY.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			byte[] decrypted = cipher.doFinal(toByte(encryptedStr));

			return new String(decrypted);

		} catch (Exception e) {
			Logger.e(TAG, e.toString());
			throw new RuntimeException(e);
		}
	}

	public static String encryptHexStr(String sourceStr) {
		try {
			SecretKeySpec skeySpec = new SecretKeySpec(ENC_KEY.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

			byte[] sourceByte = sourceStr.getBytes();
			byte[] encrypted = cipher.doFinal(sourceByte);
			return toHex(encrypted);

		} catch (Exception e) {
			Logger.e(TAG, e.toString());
			throw new RuntimeException(e);
		}

	}

	public static String fromHex(String hex) {
		return new String(toByte(hex));
	}

	public static byte[] toByte(String hexString) {
		int len = hexString.length() / 2;
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++) {
			// Each pair of characters is parsed as one base-16 byte, and len rounds down, so a
			// trailing odd character is ignored, e.g. "ABC" gives the single byte 0xAB.
			result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
		}
		return result;
	}

	public static String toHex(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuffer result = new StringBuffer(2 * buf.length);
		for (int i = 0; i < buf.length; i++) {
			appendHex(result, buf[i]);
		}
		return result.toString();
	}

}
