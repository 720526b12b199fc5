package com.qihoo.gamecenter.sdk.pay.credit;

/**
 * The mo9 credit pay type: where a user repays.
 */
public class CreditInfo {
    public static String getRepaySite() {
        return "www.mo9.com.cn";
    }
}
