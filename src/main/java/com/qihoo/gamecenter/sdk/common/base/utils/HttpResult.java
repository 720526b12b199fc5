package com.qihoo.gamecenter.sdk.common.base.utils;

import org.json.JSONObject;

/**
 * A server reply: the raw text, its decoded text, the parsed JSON and its errno (-1 until a
 * reply is parsed as success or failure).
 */
public class HttpResult {
    public String response;
    public String decoded;
    public JSONObject json;
    public int errno = -1;
    public String info;

    /** The decoded text when there is one, else the raw reply. */
    public String getContent() {
        return decoded != null ? decoded : response;
    }
}
