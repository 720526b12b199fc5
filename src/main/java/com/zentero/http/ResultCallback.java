package com.zentero.http;

import org.json.JSONObject;

/**
 * Runs on the handler's thread. model is null when there is no body or the body is not valid JSON.
 */
public interface ResultCallback {
    /**
     * @param state
     *            1--成功 2--网络 3--超时 4--空指针 5--其他 -1--取消
     * @param model
     *            解析完的json
     */
    public void onResult(int state, JSONObject model);
}
