/*
 * Asks the server to confirm a purchase in the background, passing the order ID, purchase order ID
 * and purchase token through unchanged. The listener receives the OrderConfirmResult or a network
 * failure via LoadTask.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.BaseResult;
import com.melviren.palmplesdk.model.billing.OrderConfirmResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * Order Confirm
 */
public class OrderConfirmLoader extends LoadTask<OrderConfirmResult> {

	public OrderConfirmLoader(Context context, String orderID,
			String purchaseOrderID, String purchaseToken,
			OnLoadListener<OrderConfirmResult> loaderListener,
			boolean showProgressBar) {
		super(context, loaderListener, showProgressBar);
		// Held in this class's private mContext, which hides the inherited field, so onTask uses
		// this copy.
		mContext = context;

		this.orderID = orderID;
		this.purchaseOrderID = purchaseOrderID;
		this.purchaseToken = purchaseToken;
	}

	private Context mContext;

	private String orderID = null;
	private String purchaseOrderID = null;
	private String purchaseToken = null;

	@Override
	public OrderConfirmResult onTask() {
		try {

			// Any exception other than an IOException is not caught here and propagates out of
			// doInBackground.
			return MelvirenSdkInternal.getOrderConfirmResult(mContext, orderID,
					purchaseOrderID, purchaseToken);

		} catch (ClientProtocolException e) {
			// Both catch branches record RETURN_CODE_NETWORK_ERROR with the exception text, so
			// onPostExecute reports onLoadFail with that code.
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(BaseResult.RETURN_CODE_NETWORK_ERROR, e.toString());
		}
		return null;
	}
}
