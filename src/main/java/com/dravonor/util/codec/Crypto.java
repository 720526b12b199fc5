package com.dravonor.util.codec;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the traffic with the game and platform servers: AES/CBC/PKCS5Padding, a random 16-byte IV
 * before the cipher text. The key (hex) is the setting "key" of crypto.properties beside this class, the
 * one setting the servers share.
 */
public class Crypto {
	private static final String SETTING = "crypto.properties";
	private static SecretKeySpec key;

	private static synchronized SecretKeySpec key() throws IOException {
		if (key == null) {
			Properties p = new Properties();
			InputStream in = Crypto.class.getResourceAsStream(SETTING);
			if (in == null) {
				throw new IOException("missing " + SETTING);
			}
			try {
				p.load(in);
			} finally {
				in.close();
			}
			String hex = p.getProperty("key").trim();
			byte[] k = new byte[hex.length() / 2];
			for (int i = 0; i < k.length; i++) {
				k[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			}
			key = new SecretKeySpec(k, "AES");
		}
		return key;
	}

	public static byte[] encrypt(byte[] data) throws IOException {
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			byte[] body = c.doFinal(data);
			byte[] out = Arrays.copyOf(iv, 16 + body.length);
			System.arraycopy(body, 0, out, 16, body.length);
			return out;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** Returns null when the data cannot be decrypted. */
	public static byte[] decrypt(byte[] data) {
		try {
			if (data == null || data.length < 32) {
				return null;
			}
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, 16));
			return c.doFinal(data, 16, data.length - 16);
		} catch (GeneralSecurityException e) {
			return null;
		} catch (IOException e) {
			return null;
		}
	}

	public static String toHex(byte[] data) {
		StringBuilder b = new StringBuilder();
		for (byte x : data) {
			b.append(String.format("%02x", x & 0xff));
		}
		return b.toString();
	}
}
