package com.qihoo.gamecenter.sdk.pay.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON result a pay module hands back to the game through the host.
 */
public class PayResults {
    public static String create(int code) {
        JSONObject json = new JSONObject();
        try {
            json.put("error_code", code);
            json.put("error_msg", code == 0 ? "支付成功" : code == -1 ? "支付取消" : "支付失败");
        } catch (JSONException e) {
            // put with a literal key does not throw
        }
        return json.toString();
    }
}
