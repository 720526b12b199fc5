package com.qihoo.gamecenter.sdk.common;

/**
 * Returns the text of a key of the SDK's text table.
 */
public final class StringResolver {
    public static String get(StringIds key) {
        return key.text;
    }

    public static String getString(StringIds key) {
        return get(key);
    }

    public static String resolve(StringIds key) {
        return get(key);
    }
}
