/*
 * Issues a purchase order as a LoadTask. The market item id and price strings given to the
 * constructor replace the empty defaults and are passed, in that order, to
 * MelvirenSdkInternal.getIssueOrderResult.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.billing.IssueOrderResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 	: IssueOrder
 * API 설명  : 아이템 구매 주문 발행
 * 
 *
 */
public class IssuOrderLoader extends LoadTask<IssueOrderResult> {

	private Context mContext = null;
	private String marketItemId = "", price = "";
	
	public IssuOrderLoader(Context context, String marketItemId, String price, OnLoadListener<IssueOrderResult> listener, boolean isDialogShow) {
		super(context, listener, isDialogShow);
		mContext = context;
		
		this.marketItemId = marketItemId;
		this.price = price;
	}

	@Override
	public IssueOrderResult onTask() {
		// On a ClientProtocolException, caught first as the IOException subclass, or on any other
		// IOException, loadFail receives 39001 and the exception text, and null is returned.
		try {
			return MelvirenSdkInternal.getIssueOrderResult(mContext, marketItemId, price);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			loadFail(39001, e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			loadFail(39001, e.toString());
		}
		
		return null;
	}

}
