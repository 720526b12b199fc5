/*
 * Run on the UI thread after a PayRequestTask has delivered its result.
 */
package com.qihoo.gamecenter.sdk.pay.task;

public interface TaskListener {
    void onTaskFinished();
}
