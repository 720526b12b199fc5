/*
 * Static helpers over one private SharedPreferences file, which each call opens afresh; each save
 * commits synchronously. The amount is stored as a string and read back as a long, so a missing or
 * non-numeric value yields 0. The pay type defaults to an empty string.
 */
package com.qihoo.gamecenter.sdk.pay.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved pay choices: the last pay type and amount (hundredths), and the last order id and token.
 */
public final class PayPreferences {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("qihoo_pay_prefs", Context.MODE_PRIVATE);
    }

    public static String getLastPayType(Context context) {
        return prefs(context).getString("last_pay_type", "");
    }

    public static void saveLastPayType(Context context, String type) {
        prefs(context).edit().putString("last_pay_type", type).commit();
    }

    public static long getLastAmount(Context context) {
        try {
            // Example: a saved "1000" reads as 1000 hundredths; "10.5" throws and gives 0.
            return Long.parseLong(prefs(context).getString("last_amount", "0"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static void saveLastAmount(Context context, String amount) {
        prefs(context).edit().putString("last_amount", amount).commit();
    }

    /**
     * No method of this class reads the order id or token back.
     */
    public static void setOrderId(Context context, String orderId) {
        prefs(context).edit().putString("order_id", orderId).commit();
    }

    public static void setOrderToken(Context context, String orderToken) {
        prefs(context).edit().putString("order_token", orderToken).commit();
    }
}
