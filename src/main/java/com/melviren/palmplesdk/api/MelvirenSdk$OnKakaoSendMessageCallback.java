package com.melviren.palmplesdk.api;

/**
 * Kakao send message outcome, reported as two integers on each path.
 */
public interface MelvirenSdk$OnKakaoSendMessageCallback
{
    public abstract void onFail(int first, int second);

    public abstract void onSuccess(int first, int second);
}
