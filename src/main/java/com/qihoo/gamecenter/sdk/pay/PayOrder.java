package com.qihoo.gamecenter.sdk.pay;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One pay type offered by the pay server. Amounts are in hundredths (fen).
 */
public class PayOrder {
    public String type;
    public String name;
    public int minAmount;
    public int maxAmount;
    public long defaultAmount;
    /** Fixed denominations in hundredths; null when any amount may be typed. */
    public String[] denominations;

    public static PayOrder parse(JSONObject json) {
        PayOrder order = new PayOrder();
        order.type = json.optString("type");
        order.name = json.optString("name");
        order.minAmount = json.optInt("min_amount");
        order.maxAmount = json.optInt("max_amount");
        order.defaultAmount = json.optLong("default_amount");
        JSONArray list = json.optJSONArray("denominations");
        if (list != null && list.length() > 0) {
            order.denominations = new String[list.length()];
            for (int i = 0; i < list.length(); i++) {
                order.denominations[i] = list.optString(i);
            }
        }
        return order;
    }
}
