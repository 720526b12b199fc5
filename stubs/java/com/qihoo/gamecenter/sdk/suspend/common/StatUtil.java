package com.qihoo.gamecenter.sdk.suspend.common;

import android.content.Context;

import com.qihoo.stat.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the float menu's and login's analytics calls (outside analytics service): each
 * event is recorded through the Statistics stand-in.
 */
public final class StatUtil {
    public static void record(String event, String packageName, Context context) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("pkg", packageName);
        Statistics.onEvent(event, values);
    }

    public static void recordDuration(Context context, long millis, String name) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("duration", String.valueOf(millis));
        Statistics.onEvent(name, values);
    }
}
