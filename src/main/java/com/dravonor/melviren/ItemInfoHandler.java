/*
 * Works through MelvirenManager.pendingItemIds, an insertion-ordered queue of item ids mapped to
 * shop ids, making one SDK item-info request at a time. Each result is forwarded to native code,
 * its entry is removed, and the next queued id is requested with this same callback. When the
 * queue is empty, itemInfoBusy is cleared so that the next getItemInfo call starts a new chain.
 */
package com.dravonor.melviren;

import android.util.Log;
import android.widget.Toast;

import com.melviren.palmplesdk.api.MelvirenSdk.OnItemInfoCallback;
import com.dravonor.meetmydragons.JNILib;

import java.util.Iterator;

class ItemInfoHandler implements OnItemInfoCallback {
	
	final MelvirenManager manager;
	
	ItemInfoHandler(MelvirenManager manager)
	{
		this.manager = manager;
	}

	@Override
	public void onSuccess(final int returnCode, final String returnMessage,
			final String price, final int priceCash, final String itemType,
			final String gameId, final String itemId,
			final String marketItemId, final int priceTier) {
		// An item id with no queued entry is reported with shop id -1. Example: after
		// getItemInfo(5, "a") and getItemInfo(7, "b"), a success for "a" forwards shop id 5,
		// removes "a" and then requests "b".
		Integer id = manager.pendingItemIds.get(itemId);
		int idShop;
		if (id == null) {
			Log.e(MelvirenManager.logTag,"MelvirenManager:getItemInfo ... ITEM_INFO error...");
			idShop = -1;
		} else {
			idShop = id;
		}
		Log.v(MelvirenManager.logTag,"MelvirenManager:SUCCEEDED to getItemInfo: " +
				"returnCode("+returnCode+") " +
						"returnMessage("+returnMessage+") " +
								"price("+price+") " +
										"priceCash("+priceCash+") " +
												"itemType("+itemType+") " +
														"gameId("+gameId+") " +
																"itemId("+itemId+") " +
																		"marketItemId("+marketItemId+") " +
																				"priceTier("+priceTier+") " +
																						"and IdShop("+idShop+")");
		JNILib.nativeOnMelvirenItemInfo(price, priceCash, itemType, gameId, itemId, marketItemId, priceTier, idShop);
		// Request the next pending item, if any
		synchronized(this) {
			if (manager.pendingItemIds.get(itemId) != null) {
				manager.pendingItemIds.remove(itemId);
			}
			// Taking the first key of the LinkedHashMap picks the oldest id still waiting.
			if (manager.pendingItemIds.size() > 0) {
				Iterator<String> iterator = manager.pendingItemIds.keySet().iterator();
				String next = iterator.next();
				Log.v(MelvirenManager.logTag,"MelvirenManager:getItemInfo: next("+next+")");
				manager.sdk.getItemInfo(manager.context,next, manager.itemInfoCallback);
			} else {
				MelvirenManager.itemInfoBusy = false;
			}
		}
	}
		
	@Override
	public void onFail(final int returnCode, final String returnMessage) {
		Log.e(MelvirenManager.logTag,"MelvirenManager:FAILED to melviren SDK getItemInfo:"+returnCode+":"+returnMessage);
		
		// The SDK's failure message is shown as a long toast before the queue moves on.
		Toast.makeText(manager.context, returnMessage, Toast.LENGTH_LONG).show();
		// Drop the failed item (the first pending one is the one requested) and go on with the next
		synchronized(manager) {
			Iterator<String> iterator = manager.pendingItemIds.keySet().iterator();
			if (iterator.hasNext()) {
				iterator.next();
				iterator.remove();
			}
			if (manager.pendingItemIds.size() > 0) {
				manager.sdk.getItemInfo(manager.context, manager.pendingItemIds.keySet().iterator().next(), manager.itemInfoCallback);
			} else {
				MelvirenManager.itemInfoBusy = false;
			}
		}
	}	
}
