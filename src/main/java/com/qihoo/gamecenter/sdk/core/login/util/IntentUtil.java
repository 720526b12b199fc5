/*
 * Copies an intent's extras into a string map of the caller's parameters.
 */
package com.qihoo.gamecenter.sdk.core.login.util;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the caller's parameters (the string and number extras) from an SDK intent.
 */
public final class IntentUtil {
    public static Map<String, String> parseIntent(Intent intent) {
        // A fresh map is returned on every call. It is empty for a null intent or an intent
        // without extras, and never null.
        Map<String, String> params = new HashMap<String, String>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only strings, numbers and booleans are kept, as their String.valueOf text (5
                // gives "5", true gives "true"). Arrays, parcelables and null values are dropped.
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        return params;
    }

    public static Map<String, String> parse(Intent intent) {
        return parseIntent(intent);
    }
}
