package com.dravonor.util.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * Compresses request text in the zlib format that the replies come back in (read with InflaterInputStream).
 */
public class Compressor {
	public static byte[] compress(String text) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DeflaterOutputStream zip = new DeflaterOutputStream(out);
		zip.write(text.getBytes("UTF-8"));
		zip.close();
		return out.toByteArray();
	}
}
