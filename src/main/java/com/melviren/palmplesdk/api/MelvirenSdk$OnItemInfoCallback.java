package com.melviren.palmplesdk.api;

/**
 * Item info outcome; without a context, the strings are null and the ints are zero.
 */
public interface MelvirenSdk$OnItemInfoCallback
{
    public abstract void onFail(int returnCode, String returnMessage);

    public abstract void onSuccess(int returnCode, String returnMessage, String price, int priceCash, String itemType, String gameId, String itemId
    		, String marketItemId, int priceTier);
}
