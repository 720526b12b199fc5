/*
 * Runs one in-app purchase as a chain of asynchronous steps inside a transparent, untitled window.
 * The item id from the intent is looked up with getItemInfo, then an order is issued with
 * getIssuOrder, then requestPayment sends the payment request through IapPlugin, and a success
 * code leads to getOrderConfirm. mMarketItemID and mOrderId are filled by the first two callbacks
 * and read by makeRequest, so payment can only start after both have succeeded. Every failure path
 * reports to PurchaseNotifier observers and finishes the activity.
 */
package com.melviren.palmplesdk.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.melviren.palmplesdk.Global;
import com.melviren.palmplesdk.api.MelvirenSdk;
import com.melviren.palmplesdk.api.MelvirenSdk.OnIssuOrderCallback;
import com.melviren.palmplesdk.api.MelvirenSdk.OnItemInfoCallback;
import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.api.notifier.PurchaseNotifier;
import com.melviren.palmplesdk.iap.tstore.ParamsBuilder;
import com.melviren.palmplesdk.iap.tstore.Response;
import com.melviren.palmplesdk.util.Logger;
import com.melviren.palmplesdk.util.PAlert;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.a;
import com.skplanet.dodo.b;

public class TStoreIAPActivity extends Activity {
	private static final String TAG = "TStoreIAPActivity";
	MelvirenSdk melvirenSdk;
	String mMarketItemID;
	String mOrderId;

	Context mContext;
	
	private IapPlugin mPlugin;
	private String mRequestId;

	/**
	 * Only a null marketItemID counts as failure here; errorCode is logged but not checked. A
	 * missing id is reported as 31111 together with the SDK item id.
	 */
	private OnItemInfoCallback onItemInfoCallback							= new OnItemInfoCallback() {
		@Override
		public void onSuccess(int errorCode, String errorMessage, String price, int priceCash, String itemType, String gameId, String itemId, String marketItemID, int priceTier) {
				Logger.d(TAG, "OnItemInfoCallback  onSuccess() " + "returnCode = " + errorCode + " , returnMessage =; " + errorMessage + " , price = " + price
					+ " , priceCash = " + priceCash + " , itemType = " + itemType + " , gameId = " + gameId + " , itemId = " + itemId + " , marketItemID = " + marketItemID + " , priceTier = " + priceTier);
			if (marketItemID != null) {
				mMarketItemID = marketItemID;
				Logger.d(TAG, "marketItemID != null");
				melvirenSdk.getIssuOrder(marketItemID, price, onIssuOrderCallback);
			} else {
				Logger.d(TAG, "marketItemID == null");
				PurchaseNotifier.notifyPurchaseObservers(31111, "marketItemID == null", itemId);
				finish();
			}
		}

		@Override
		public void onFail(int errorCode, String errorMessage) {
			Logger.d(TAG, "OnItemInfoCallback  onFail()  returnCode : " + errorCode);
			PAlert.showToast(getApplicationContext(), errorMessage);
			PurchaseNotifier.notifyPurchaseObservers(errorCode, errorMessage, null);
			finish();
		}
	};

	/**
	 * Succeeds only with a non-null order id, which must be stored before requestPayment reads it
	 * in makeRequest. A null id is reported as 31110.
	 */
	OnIssuOrderCallback onIssuOrderCallback									= new OnIssuOrderCallback() {
		@Override
		public void onSuccess(int errorCode, String errorMessage, String order_id) {
			Logger.d(TAG, "onIssuOrderCallback  onSuccess() returnCode = " + errorCode + " , returnMessage =; " + errorMessage + " , orderId = " + order_id);
			if (order_id != null) {
				mOrderId = order_id;
				Logger.d(TAG, "orderId != null");
				requestPayment();
			} else {
				Logger.d(TAG, "orderId == null");
				PAlert.showToast(mContext, errorMessage);
				PurchaseNotifier.notifyPurchaseObservers(31110, "orderId is null", null);
				finish();
			}
		}

		@Override
		public void onFail(int errorCode, String errorMessage) {
			Logger.d(TAG, "onIssuOrderCallback  onFail()");
			PAlert.showToast(mContext, errorMessage);
			PurchaseNotifier.notifyPurchaseObservers(errorCode, errorMessage, null);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "onCreate()");
		mContext = this;

		melvirenSdk = MelvirenSdk.getInstance();
		mPlugin = IapPlugin.a(this);
		// Requested before super.onCreate, and no content view is set, so the screen stays an
		// empty transparent full-screen window while the purchase steps run.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		super.onCreate(savedInstanceState);
		if (getIntent() != null) {
			String marketItemID = getIntent().getStringExtra("EXTRA:billing_itemid");
			// Without this extra no lookup starts, and nothing in the activity calls finish.
			if (marketItemID != null) {
				melvirenSdk.getItemInfo(mContext, marketItemID, onItemInfoCallback);
			}
		}
	}

	@Override
	protected void onDestroy() {
		Logger.i(TAG, "onDestroy()");
		super.onDestroy();
		mPlugin.a();
	}

	private String makeRequest() {
		// Chains put calls for appid (the market game id from the SDK settings), product_id
		// (mMarketItemID) and tid (mOrderId); the last two are set by the callbacks above.
		ParamsBuilder paramsBuilder = new ParamsBuilder();
		paramsBuilder.put("appid", MelvirenSdkInternal.m_SettingInfo.getGAME_INFO().getMELVIREN_MARKET_GAME_ID()).put("product_id", mMarketItemID).put("tid", mOrderId);
		return paramsBuilder.build();
	}

	/**
	 * Returns true only when the Bundle returned by the plugin carries a non-empty "req.id", which
	 * is kept in mRequestId; a null Bundle gives false.
	 */
	final boolean requestPayment() {
		String param = makeRequest();
		Logger.d(TAG, param);
		Bundle params = mPlugin.sendPaymentRequest(param, new a() {
			public void onResponse(b response) {
				// A null response, or one whose a() is zero or below, is reported as -1 before any
				// parsing.
				if ((response == null) || (response.a() <= 0)) {
					Logger.d(TAG, "onResponse() response data is null");
					PurchaseNotifier.notifyPurchaseObservers(-1, "onResponse() response data is null", null);
					finish();
					return;
				}
				String data = response.b();
				// The response body is parsed with the shared Gson instance into Response; a null
				// result is reported as -1.
				Response json = Global.gson.fromJson(data, Response.class);

				if (json == null) {
					Logger.d(TAG, "onResponse() invalid response data");
					PurchaseNotifier.notifyPurchaseObservers(-1, "onResponse() invalid response data", null);
					finish();
					return;
				}

				// Only the exact code "0000" counts as success and passes the order id, txid and
				// receipt to getOrderConfirm. Any other code is parsed as a decimal integer for
				// the observers, so "0012" is reported as 12.
				if (json.result.code.equals("0000")) {
					Logger.d(TAG, "Success to request to purchase a item");
					melvirenSdk.getOrderConfirm(mOrderId, json.result.txid, json.result.receipt);
					finish();
				} else {
					Logger.d(TAG, "Failed to request to purchase a item");
					PurchaseNotifier.notifyPurchaseObservers(Integer.parseInt(json.result.code), json.result.message, json.identifier);
					finish();
				}
			}

			@Override
			public void onError(String code, String message, String vendor) {
				Logger.d(TAG, "onError()");
				// The error code string is parsed to an int, and vendor is passed in the third
				// slot that other paths use for an item identifier.
				PurchaseNotifier.notifyPurchaseObservers(Integer.parseInt(code), message, vendor);
				finish();
			}
		});

		if (params != null) {
			mRequestId = params.getString("req.id");

			if ((mRequestId == null) || (mRequestId.length() == 0)) {
				return false;
			} else
				return true;
		}
		return false;
	}
}
