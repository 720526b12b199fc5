package com.melviren.palmplesdk.util;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with a key taken from a seed phrase; the cipher text is written as hex. Used for the SDK's
 * file on the SD card.
 */
public class PSimpleCrypto {
	private static SecretKeySpec key(String seed) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(seed.getBytes("UTF-8"));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	public static String encrypt(String seed, String cleartext) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(seed));
		byte[] enc = cipher.doFinal(cleartext.getBytes("UTF-8"));
		StringBuilder sb = new StringBuilder();
		for (byte b : enc) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	public static String decrypt(String seed, String encrypted) throws Exception {
		String hex = encrypted.trim();
		byte[] enc = new byte[hex.length() / 2];
		for (int i = 0; i < enc.length; i++) enc[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, key(seed));
		return new String(cipher.doFinal(enc), "UTF-8");
	}
}
