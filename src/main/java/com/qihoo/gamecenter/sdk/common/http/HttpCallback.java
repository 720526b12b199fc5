package com.qihoo.gamecenter.sdk.common.http;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the body of one HTTP request on the UI thread. onResult keeps the body parsed as JSON
 * (null when it is not an object); onFinish runs after it on every outcome.
 */
public abstract class HttpCallback {
    private JSONObject jsonResult;

    public void onResult(String body, Context context) {
        jsonResult = null;
        if (body != null) {
            try {
                jsonResult = new JSONObject(body);
            } catch (JSONException e) {
                jsonResult = null;
            }
        }
    }

    public JSONObject getJsonResult() {
        return jsonResult;
    }

    public void onFinish() {
    }
}
