package com.melviren.palmplesdk.model.billing;

import com.melviren.palmplesdk.model.BaseResult;

/**
 * Billing/ConfirmOrder reply: return code and message only.
 */
public class OrderConfirmResult extends BaseResult {
}
