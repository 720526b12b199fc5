/*
 * Sends one statistics event named 360sdk_social_api_error, whose values are the three strings
 * given to the constructor.
 */
package com.qihoo.gamecenter.sdk.plugin.social.utils;

import android.content.Context;

import com.qihoo.stat.Statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports a failed social API call (url, errno, reply) as a statistics event.
 */
public class SocialStatTask implements Runnable {
    private final String url;
    private final String errno;
    private final String content;

    public SocialStatTask(Context context, String url, String errno, String content) {
        this.url = url;
        this.errno = errno;
        this.content = content;
    }

    @Override
    public void run() {
        // A new map is built on each run, so running twice reports the same three keys again; null
        // arguments go in as null values, which HashMap accepts.
        Map<String, String> values = new HashMap<String, String>();
        values.put("url", url);
        values.put("errno", errno);
        values.put("content", content);
        Statistics.onEvent("360sdk_social_api_error", values);
    }
}
