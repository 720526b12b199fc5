package com.qihoo.gamecenter.sdk.pay;

/**
 * One row of the pay record list, filled from the records response. The pay time is in
 * milliseconds, the success time in seconds as sent, the amount in hundredths.
 */
public class PayRecord {
    public String orderId;
    public int status;
    public long payTime;
    public int successTime;
    public int amount;
    public String payType;
    public String payTypeName;
    public String title;
    public String note;
    /** Set once the row has been expanded. */
    public boolean clicked;
}
