package com.melviren.palmplesdk.api;

/**
 * Order issue outcome; on success, orderId is null without a context.
 */
public interface MelvirenSdk$OnIssuOrderCallback
{
    public abstract void onFail(int returnCode, String returnMessage);

    public abstract void onSuccess(int returnCode, String returnMessage, String orderId);
}
