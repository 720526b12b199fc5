package com.qihoo.gamecenter.sdk.pay.recharge;

import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.http.HttpCallback;
import com.qihoo.gamecenter.sdk.common.StringIds;
import com.qihoo.gamecenter.sdk.common.StringResolver;
import com.qihoo.gamecenter.sdk.common.util.DensityUtil;
import com.qihoo.gamecenter.sdk.common.util.Logger2;
import com.qihoo.gamecenter.sdk.common.util.Toaster;
import com.qihoo.gamecenter.sdk.pay.PayRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one page of records for PayRecordView and appends it to the owner's list.
 */
final class RecordCallback extends HttpCallback
{
  final PayRecordView owner;

  RecordCallback(PayRecordView paramPayRecordView)
  {
    this.owner = paramPayRecordView;
  }

  @Override
  public final void onFinish()
  {
    // Runs on every outcome and ends the pending state, so scrolling or a tab click can load
    // again.
    owner.loading = false;
    owner.loadingMoreView.setVisibility(8);
    owner.loadingView.setVisibility(8);
  }

  @Override
  public final void onResult(String paramString, Context context)
  {
    super.onResult(paramString, context);
    Logger2.debug("PayModule.", "PayRecordView", " Enter callback: result =", paramString);

    JSONObject localObject = getJsonResult();
    // No parsable response: the empty view replaces the list only if nothing was loaded before, so
    // earlier pages stay visible.
    if (localObject == null)
    {
      if (owner.records.isEmpty())
      {
        owner.emptyView.setVisibility(0);
        owner.listView.setVisibility(8);
      }
    }
    else
    {
      int i = localObject.optInt("error_code");
      Logger2.debug("PayModule.", "PayRecordView", "The pay records request, errorCode=", Integer.valueOf(i));
      if (i != 0)
      {
        // these error codes are handed over to the container activity
        if ((i == 4010201) || (i == 4010202))
        {
          Intent localIntent = new Intent();
          localIntent.putExtra("action_code", i);
          // 536870912 is FLAG_ACTIVITY_SINGLE_TOP, which reuses the activity if it is already on
          // top.
          localIntent.setFlags(536870912);
          localIntent.setClassName(owner.context, "com.qihoo.gamecenter.sdk.activity.ContainerActivity");
          owner.context.startActivity(localIntent);
        }
        else
        {
          // Other errors keep loaded pages in place and show a short toast (duration 0).
          if (owner.records.isEmpty())
          {
            owner.emptyView.setVisibility(0);
            owner.listView.setVisibility(8);
          }
          Toaster.show(owner.context,
              StringResolver.get(StringIds.loading_error_tips),
              0);
        }
      }
      else
      {
        int j = localObject.optInt("total");
        Logger2.debug("PayModule.", "PayRecordView", "The pay records total =", Integer.valueOf(j));
        // A zero or negative total marks the list complete, so scrolling stops requesting pages.
        if (j <= 0)
        {
          owner.emptyView.setVisibility(0);
          owner.listView.setVisibility(8);
          owner.allLoaded = true;
        }
        else
        {
          JSONArray localJSONArray = localObject.optJSONArray("records");
          int k = localJSONArray == null ? 0 : localJSONArray.length();
          // A record missing a field is logged and skipped; the rest of the page is still added.
          for (int m = 0; m < k; m++)
            try
            {
              localObject = localJSONArray.getJSONObject(m);
              if (localObject == null) continue;
              PayRecord localPayRecord = new PayRecord();
              localPayRecord.orderId = localObject.getString("id");
              localPayRecord.status = Integer.parseInt(DensityUtil.normalizeNumber(localObject.getString("status")));
              // The server gives seconds, stored here as milliseconds, e.g. 1500 becomes 1500000.
              localPayRecord.payTime = Long.parseLong(DensityUtil.normalizeNumber(localObject.getString("created_time"))) * 1000L;
              localPayRecord.successTime = Integer.parseInt(DensityUtil.normalizeNumber(localObject.getString("success_time")));
              localPayRecord.amount = Integer.parseInt(DensityUtil.normalizeNumber(localObject.getString("amount")));
              localPayRecord.payType = localObject.getString("pay_type");
              localPayRecord.payTypeName = localObject.getString("pay_type_name");
              localPayRecord.title = localObject.getString("product_name");
              localPayRecord.note = localObject.getString("status_text");
              owner.records.add(localPayRecord);
            }
            catch (JSONException localJSONException)
            {
              Logger2.error("PayModule.", "PayRecordView", localJSONException.toString());
            }
          if (owner.records.isEmpty())
          {
            owner.emptyView.setVisibility(0);
            owner.listView.setVisibility(8);
          }
          else
          {
            // Paging ends once the loaded count reaches the server total, e.g. total 45 with 40
            // loaded plus a page of 5.
            if (owner.records.size() >= j)
              owner.allLoaded = true;
            // The adapter gets the time saved before this load, not the one about to be stored
            // below.
            owner.adapter.setLastRecordTime(owner.lastBigTime);
            owner.adapter.setRecords(owner.records);
            owner.emptyView.setVisibility(8);
            owner.listView.setVisibility(0);
            // Time of the first record in the list. The saved time only grows: it is written back
            // only when this value is newer.
            long l = ((PayRecord)owner.records.get(0)).payTime;
            if (l > DensityUtil.latestRecordTime)
            {
              DensityUtil.latestRecordTime = l;
              DensityUtil.saveRecordTime(owner.context);
            }
            Logger2.debug("PayModule.", "PayRecordView", " time=", Long.valueOf(l),
                " curbigtime=", Long.valueOf(DensityUtil.latestRecordTime),
                " lastbigtime=", Long.valueOf(owner.lastBigTime));
          }
        }
      }
    }
  }
}
