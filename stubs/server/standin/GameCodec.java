package standin;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The game's packet encoding as the game and platform servers see it: zlib, then AES/CBC/PKCS5Padding with
 * a random IV in front, keyed by the "key" setting of com/dravonor/util/codec/crypto.properties (the app's
 * own setting); requests come Base64-encoded.
 */
final class GameCodec {
	private static SecretKeySpec key;

	private static synchronized SecretKeySpec key() throws IOException {
		if (key == null) {
			Properties p = new Properties();
			try (InputStream in = ClassLoader.getSystemResourceAsStream("com/dravonor/util/codec/crypto.properties")) {
				p.load(in);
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

	/** Base64 text of an encrypted, compressed packet to its text. */
	static String decode(String base64) throws IOException {
		byte[] data = Base64.getMimeDecoder().decode(base64);
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.DECRYPT_MODE, key(), new IvParameterSpec(data, 0, 16));
			byte[] plain = c.doFinal(data, 16, data.length - 16);
			try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(plain))) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (GeneralSecurityException | RuntimeException e) {
			throw new IOException("bad packet: " + e, e);
		}
	}

	/** Text to an encrypted, compressed packet (raw bytes, as the game reads its replies). */
	static byte[] encode(String text) throws IOException {
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(z)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
		try {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(Cipher.ENCRYPT_MODE, key(), new IvParameterSpec(iv));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(iv);
			out.write(c.doFinal(z.toByteArray()));
			return out.toByteArray();
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** "a=1&b=2" (values as they stand, not URL-decoded) to its fields. */
	static Map<String, String> fields(String query) {
		Map<String, String> m = new LinkedHashMap<>();
		for (String pair : query.split("&")) {
			if (!pair.isEmpty()) {
				int eq = pair.indexOf('=');
				m.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
			}
		}
		return m;
	}
}
