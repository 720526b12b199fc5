/*
 * Looks up one item's information as a LoadTask. The item id given to the constructor replaces the
 * empty default and is passed to MelvirenSdkInternal.getItemInfo.
 */
package com.melviren.palmplesdk.loader;

import android.content.Context;

import com.melviren.palmplesdk.api.MelvirenSdkInternal;
import com.melviren.palmplesdk.model.billing.ItemInfoResult;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;

/**
 * API명 	: GetItemInfo
 * API 설명  : 아이템 정보 조회 
 * 
 *
 */
public class GetItemInfoLoader extends LoadTask<ItemInfoResult> {

	private Context mContext = null;
	private String itemId = "";
	
	public GetItemInfoLoader(Context context, String itemId, OnLoadListener<ItemInfoResult> listener, boolean isDialogShow) {
		super(context, listener, isDialogShow);
		mContext = context;
		this.itemId = itemId;
	}

	@Override
	public ItemInfoResult onTask() {
		// On either exception, code 39001 and the exception text go to loadFail and null is
		// returned. Only the ClientProtocolException branch also prints the stack trace.
		try {
			return MelvirenSdkInternal.getItemInfo(mContext, itemId);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			loadFail(39001, e.toString());
		} catch (IOException e) {
			loadFail(39001, e.toString());
		}
		return null;
	}

}
