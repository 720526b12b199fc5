package com.melviren.palmplesdk.model.billing;

import com.melviren.palmplesdk.model.BaseResult;

/**
 * Billing/IssueOrder reply; the order id is in Context.
 */
public class IssueOrderResult extends BaseResult {
	private IssueOrderResultContext Context;

	public IssueOrderResultContext getContext() {
		return Context;
	}
}
