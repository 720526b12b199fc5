package com.melviren.palmplesdk.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.io.UnsupportedEncodingException;

/**
 * Limits a text field to a number of bytes in a given charset: input that would go over is cut
 * to what still fits.
 */
public class ByteLengthFilter implements InputFilter {
	private final int mMaxByte;
	private final String mCharset;

	public ByteLengthFilter(int maxByte, String charset) {
		mMaxByte = maxByte;
		mCharset = charset;
	}

	private int byteLength(String text) {
		try {
			return text.getBytes(mCharset).length;
		} catch (UnsupportedEncodingException e) {
			return text.getBytes().length;
		}
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
		int room = mMaxByte - byteLength(kept);
		int keep = end;
		while (keep > start && byteLength(source.subSequence(start, keep).toString()) > room) keep--;
		if (keep == end) return null;
		return source.subSequence(start, keep);
	}
}
