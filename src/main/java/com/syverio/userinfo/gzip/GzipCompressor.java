/*
 * Gzip-compresses a string's UTF-8 bytes in memory and returns the compressed array.
 */
package com.syverio.userinfo.gzip;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

public class GzipCompressor {

	static public byte[] compress(String str) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream(str.length());
		GZIPOutputStream gzip = new GZIPOutputStream(out);
		gzip.write(str.getBytes("UTF-8"));
		// Closing before toByteArray writes the gzip trailer into out; reading earlier would
		// return truncated data.
		gzip.close();
		final byte[] byteArray = out.toByteArray();
		out.close();
		return byteArray;
	}

}
