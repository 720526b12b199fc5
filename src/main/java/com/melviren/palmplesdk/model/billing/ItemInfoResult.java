package com.melviren.palmplesdk.model.billing;

import com.melviren.palmplesdk.model.BaseResult;

/**
 * Billing/ItemInfo reply; the item data is in Context.
 */
public class ItemInfoResult extends BaseResult {
	private ItemInfoResultContext Context;

	public ItemInfoResultContext getContext() {
		return Context;
	}
}
