package com.qihoo.gamecenter.sdk.pay.task;

import android.content.Context;
import android.content.Intent;

/**
 * Loads one page of pay records from offset; the filter (all, succ, fail) is the intent's "Type".
 */
public class RecordLoadTask extends PayRequestTask {
    public static final int PAGE_SIZE = 10;

    public RecordLoadTask(Context context, int offset, Intent intent) {
        super(context, "records");
        put("offset", String.valueOf(offset));
        put("count", String.valueOf(PAGE_SIZE));
        put("type", intent.getStringExtra("Type"));
    }
}
