package com.melviren.palmplesdk.util;

/**
 * Korean particles that depend on the last syllable of a word.
 */
public class PHangle {
	/**
	 * The word followed by withFinal when its last syllable ends in a consonant (받침), else by
	 * withoutFinal; a word that does not end in a Hangul syllable takes withoutFinal.
	 */
	public static String setLastElement(String word, String withFinal, String withoutFinal) {
		if (word == null || word.length() == 0) return "";
		char last = word.charAt(word.length() - 1);
		if (last >= 0xAC00 && last <= 0xD7A3 && (last - 0xAC00) % 28 != 0) return word + withFinal;
		return word + withoutFinal;
	}
}
