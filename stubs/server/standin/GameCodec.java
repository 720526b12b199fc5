package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.InflaterInputStream;

import com.dravonor.util.codec.Compressor;
import com.dravonor.util.codec.Crypto;

/**
 * The game's packet encoding as the game and platform servers see it: zlib (the app's Compressor), then
 * the app's Crypto (AES/CBC/PKCS5Padding, random IV in front, key from its crypto.properties); requests
 * come Base64-encoded. Both app classes are plain Java, so the server runs them outside the sandbox.
 */
final class GameCodec {
	/** Base64 text of an encrypted, compressed packet to its text. */
	static String decode(String base64) throws IOException {
		byte[] plain = Crypto.decrypt(Base64.getMimeDecoder().decode(base64));
		if (plain == null) {
			throw new IOException("bad packet: cannot decrypt");
		}
		try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(plain))) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (RuntimeException e) {
			throw new IOException("bad packet: " + e, e);
		}
	}

	/** Text to an encrypted, compressed packet (raw bytes, as the game reads its replies). */
	static byte[] encode(String text) throws IOException {
		return Crypto.encrypt(Compressor.compress(text));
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
